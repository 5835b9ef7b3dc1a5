/*
 * Lets the user change the quantity of one existing requisition line. loadInfo reads the
 * WuliaoItem passed under "listItem" and fills the read-only fields and the editable quantity from
 * it. sendSubmit sends the edited quantity and the displayed price together with the item's data
 * id. handlerAdd then closes the screen on success or hands the error to alarmError. The back
 * button asks for confirmation before leaving.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

public class QingGouDetailsGaiActivity extends Activity {

	private RadioButton backButton;

	private LinearLayout loadImgLinear;

	private TextView m_name,unitName,spec,version,Tprice;
	private WuliaoItem listItem;
	private int oddNum;
	private EditText Euse_sum;

	private int use_sum;
	private int price;
	
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	private Button send;

	private int RequestCode=40;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitApp.getInstance().addActivity(this);

		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, or
		// the custom title layout is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_qinggou_details_gai);
		this.getWindow().setFeatureInt(

				
				Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView titleText = (TextView) this.getWindow().findViewById(
				R.id.top_title);
		titleText.setText("修改");

		Button clearKey = (Button) this.getWindow().findViewById(
				R.id.top_caozuo);
		clearKey.setVisibility(View.INVISIBLE);

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		loadInfo();
	}

	private int m_id;
	/**
	 * 加载展示信息
	 */
	private void loadInfo(){
		Bundle bundle = getIntent().getExtras();
		// With no extras there is no line to edit, so the screen opens QingGouDetailsActivity and
		// finishes; the return skips the view setup.
		if(bundle==null){
			Intent intent = new Intent(this,QingGouDetailsActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		oddNum = bundle.getInt("oddNum");
		// Every displayed field is filled from this object, so the launcher must supply it
		// alongside "oddNum".
		listItem = (WuliaoItem)getIntent().getSerializableExtra("listItem");
		m_name = (TextView)findViewById(R.id.m_name);
		unitName = (TextView)findViewById(R.id.unitName);
		spec = (TextView)findViewById(R.id.spec);
		version = (TextView)findViewById(com.hekr.push.R.id.version);
		Tprice = (TextView)findViewById(R.id.price);
		Euse_sum = (EditText)findViewById(R.id.use_sum);
		
		m_name.setText(listItem.getM_name());
		unitName.setText(listItem.getUnitName());
		spec.setText(listItem.getSpec());
		version.setText(listItem.getVersion());
		// Concatenating with an empty string hands setText a string whatever type the getter
		// returns.
		Tprice.setText(listItem.getPrice()+"");
		Euse_sum.setText(""+listItem.getUse_sum());
		
		send = (Button)findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});
	}
	
	private boolean sendSubmit(){

		// Only an empty field is rejected; any typed text, including zero, is sent as the new
		// quantity.
		if(Euse_sum.getText().length()==0){
			selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsGaiActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入大于0的数量！");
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
		
		// Shows the loading overlay; handlerAdd hides it again whether the call succeeds or fails.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params = new HashMap<String,String>();
		params.put("use_sum", Euse_sum.getText().toString());
		params.put("price", Tprice.getText().toString().trim());
		// An edit addresses the existing line by its data id alone, unlike the add request, which
		// sends m_id and oddNum.
		params.put("id", listItem.getDataId()+"");
		new AsyncHttpHelper<Empty_>(this,handlerAdd,"/lingyongOneEdit",Empty_.class,params).doGet();
		return false;
	}
	
	/**
	 * Bound to the constructing thread's Looper, so the reply is handled where views may be
	 * changed. A non-null "result" means the edit was saved.
	 */
	private Handler handlerAdd = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ empty = (Empty_)bundle.getSerializable("result");
			if(empty==null){
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
			}else{
				Toast toast = Toast.makeText(QingGouDetailsGaiActivity.this, "保存成功！", Toast.LENGTH_SHORT);
				toast.show();
				finish();
			}
		}
	};
	

	/**
	 * Code 3 shows the server message only. Code 4 shows it and then opens LoginActivity without
	 * finishing this screen. Other codes produce no dialog.
	 */
	public void alarmError(int errorType,String errorMsg){
		if(errorType==3){
			selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsGaiActivity.this);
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
		}else if(errorType==4){
			selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsGaiActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(QingGouDetailsGaiActivity.this,LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	

	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	/**
	 * Confirmation before leaving: confirm dismisses the dialog and finishes without saving, and
	 * cancel only dismisses it.
	 */
	private void back(){
		selfDialog = new SelfDialog(QingGouDetailsGaiActivity.this);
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
	

}
