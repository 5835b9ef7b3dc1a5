/*
 * Edits the counted quantity of a single stocktake item. The item comes in through the "oneItem"
 * extra. Saving sends its id and the new count to the server and then reopens the order's detail
 * screen. Back and cancel reopen that screen too, without saving. A full-screen loading popup
 * covers the screen from the time the request is sent until the reply arrives.
 */
package com.priledor.view.wuliao;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.PandianItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

public class PandianEdit extends Activity {
	
	/**
	 * sendButton saves through sendSubmit; cancelButton shares backPage with the title back
	 * button.
	 */
	private Button sendButton,cancelButton;
	private RadioButton backButton;
	/**
	 * Created anew by each sendSubmit; handlerEdit dismisses it, so a reply is expected only after
	 * a submit has created it.
	 */
	private PopupWindow requestPopup;
	private SelfOnlyDialog selfOnlyDialog;
	
	private PandianItem oneItem;
	/**
	 * Inflated once in onCreate and reused as the content of each loading popup.
	 */
	private View requestView = null;
	/**
	 * Server id of the item, sent as "id" when saving.
	 */
	private long id;
	private EditText sum1;//新盘点的数量
	private TextView sum2;//已有的数量
	private TextView mingcheng;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pandian_edit);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
		titleText.setText(R.string.pandian);

		mingcheng=(TextView) findViewById(R.id.mingcheng);
		sum2=(TextView) findViewById(R.id.sum2);
		sum1=(EditText) findViewById(R.id.sum1);
		// The phone input type brings up a numeric keypad for the count.
		sum1.setInputType(InputType.TYPE_CLASS_PHONE);//设置输入类型

		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});
		cancelButton=(Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(backPage);

		requestView = this.getLayoutInflater().inflate(R.layout.loading_popup, null);

		loadInfo();
	}
	private void loadInfo(){
		Bundle extras = getIntent().getExtras();
		if(extras==null) {
			this.finish();
			return;
		}
		// The item is read straight from the Intent; its id, name and both quantities fill the
		// form.
		oneItem=(PandianItem)getIntent().getSerializableExtra("oneItem");
		id=oneItem.getId();
		mingcheng.setText(oneItem.getName());
		sum1.setText(""+oneItem.getSum1());
		sum2.setText(""+oneItem.getSum2());
	}
	private boolean sendSubmit(){//提交修改

		// An empty count shows a dialog and sends nothing.
		if (sum1.getText().length()==0) {
			selfOnlyDialog = new SelfOnlyDialog(PandianEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入盘点数量!");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}

		requestPopup = new PopupWindow(requestView,
				ActionBar.LayoutParams.MATCH_PARENT,
				ActionBar.LayoutParams.MATCH_PARENT);
		// The popup is MATCH_PARENT in both directions and anchored to the back button only for
		// its window, so it covers the screen.
		requestPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("id", ""+id);
		parameters.put("sum1", ""+sum1.getText());
		// The entered count is sent as text, and the reply goes to handlerEdit.
		AsyncHttpHelper<Empty_> logHelper = new AsyncHttpHelper<>(PandianEdit.this, handlerEdit, "/pandianEdit", Empty_.class, parameters);
		logHelper.doGet();

		return false;
	}

	/**
	 * On success it reopens the detail screen for the item's order so the list is loaded again,
	 * then closes this one. On failure it hands the code to alarmError.
	 */
	private Handler handlerEdit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			requestPopup.dismiss();
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result==null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg=bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				Toast toast = Toast.makeText(PandianEdit.this, "修改成功！",Toast.LENGTH_SHORT);
				toast.show();
				Intent i = new Intent();
				i.setClass(PandianEdit.this, PandianDetails.class);
				i.putExtra("oddNum",oneItem.getOdd_num());
				PandianEdit.this.startActivity(i);
				PandianEdit.this.finish();
			}
		}
	};

	/**
	 * Used by both back and cancel; it reopens the detail screen with the item's order number.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			Intent i = new Intent();
			i.setClass(PandianEdit.this, PandianDetails.class);
			i.putExtra("oddNum",oneItem.getOdd_num());
			PandianEdit.this.startActivity(i);
			PandianEdit.this.finish();
		}
	};

	//提示框
	public void alarmError(int errorNum, String errorMsg) {
		// Code 3 only shows the message. Code 4 also opens LoginActivity when the dialog is
		// confirmed. Other codes show nothing.
		if(errorNum==3){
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
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent i = new Intent(PandianEdit.this, LoginActivity.class);
							PandianEdit.this.startActivity(i);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
}
