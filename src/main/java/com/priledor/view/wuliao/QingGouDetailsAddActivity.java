/*
 * Lets the user add one material line to the requisition numbered oddNum. The material is picked
 * on a separate screen, the quantity is typed in, and both are sent to the server. onCreate builds
 * the custom title bar and calls loadInfo, which reads the launch extras and wires the name field
 * and the send button. Tapping the name starts QingGouLeiXingSet1 for a result, and
 * onActivityResult copies the chosen item into the text views and into m_id, which sendSubmit
 * requires to be non-zero. The reply reaches handlerAdd, which finishes the screen with a toast or
 * passes the error to alarmError.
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
import com.belrara.model.NameItem;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QingGouDetailsAddActivity extends Activity {

	private RadioButton backButton;

	private LinearLayout loadImgLinear;

	private TextView m_name,unitName,spec,version,Tprice;
	/**
	 * Zero means no material has been chosen yet; sendSubmit refuses to send until
	 * onActivityResult stores the picked item's id here.
	 */
	private int m_id=0;
	private int oddNum;
	private EditText Euse_sum;

	private int use_sum;
	private int price;
	
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	private Button send;

	/**
	 * Passed to startActivityForResult and compared in onActivityResult to recognise the picker's
	 * reply.
	 */
	private int RequestCode=40;
	
	/**
	 * Received from the launching screen and forwarded unchanged to the picker under the same
	 * "nameItems" key.
	 */
	private List<NameItem> nameItems;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitApp.getInstance().addActivity(this);

		// Android requires requestWindowFeature before setContentView, and setFeatureInt only
		// after it, for the custom title layout to take effect.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_qinggou_details_add);
		this.getWindow().setFeatureInt(


				Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

		// The back button, title and action button live in the window's custom title layout, so
		// they are looked up through getWindow().
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView titleText = (TextView) this.getWindow().findViewById(
				R.id.top_title);
		titleText.setText("新增");

		Button clearKey = (Button) this.getWindow().findViewById(
				R.id.top_caozuo);
		// INVISIBLE hides the action button but keeps its space in the title bar.
		clearKey.setVisibility(View.INVISIBLE);

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		loadInfo();
	}

	/**
	 * 加载展示信息
	 */
	@SuppressWarnings("unchecked")
	private void loadInfo(){
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no requisition number, so the screen opens
		// QingGouDetailsActivity and closes itself; the return skips all view wiring.
		if(bundle==null){
			Intent intent = new Intent(this,QingGouDetailsActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		oddNum = bundle.getInt("oddNum");
		nameItems = (List<NameItem>)getIntent().getSerializableExtra("nameItems");
		m_name = (TextView)findViewById(R.id.m_name);
		m_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QingGouDetailsAddActivity.this,QingGouLeiXingSet1.class);
				// The cast is needed because putExtra has no List overload; the picker receives
				// the list under "nameItems".
				intent.putExtra("nameItems", (Serializable )nameItems);

				startActivityForResult(intent, RequestCode);
			}
		});
		unitName = (TextView)findViewById(R.id.unitName);
		spec = (TextView)findViewById(R.id.spec);
		version = (TextView)findViewById(com.hekr.push.R.id.version);
		Tprice = (TextView)findViewById(R.id.price);
		Euse_sum = (EditText)findViewById(R.id.use_sum);
		send = (Button)findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});
	}
	
	/**
	 * Validates the material choice and the quantity, then starts the request. It returns false on
	 * every path, and the click listener ignores the value.
	 */
	private boolean sendSubmit(){
		if(m_id==0){
			selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择物料名称");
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
		
		// Only emptiness is checked here; whatever text was typed is sent as the quantity.
		if(Euse_sum.getText().length()==0){
			selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入物料数量");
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
		
		// Shows the loading overlay; handlerAdd hides it again when the reply arrives.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params = new HashMap<String,String>();
		params.put("use_sum", Euse_sum.getText().toString());
		// The price comes from the text that onActivityResult placed in Tprice, trimmed of
		// surrounding spaces.
		params.put("price", Tprice.getText().toString().trim());
		params.put("m_id", m_id+"");
		params.put("oddNum", oddNum+"");
		params.put("type", "1");
		// The reply comes back to handlerAdd as a Message whose data bundle holds "result", or
		// "errorNum" and "msg" when there is no result.
		new AsyncHttpHelper<Empty_>(this,handlerAdd,"/lingyongOneAdd",Empty_.class,params).doGet();
		return false;
	}
	
	/**
	 * Created with no Looper argument, so it is tied to the thread that constructs the activity,
	 * and handleMessage can touch views directly.
	 */
	private Handler handlerAdd = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ empty = (Empty_)bundle.getSerializable("result");
			// A null result is treated as failure, and the error code and text from the same
			// bundle decide which dialog appears.
			if(empty==null){
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
			}else{
				Toast toast = Toast.makeText(QingGouDetailsAddActivity.this, "保存成功！", Toast.LENGTH_SHORT);
				toast.show();
				finish();
			}
		}
	};
	

	/**
	 * Code 3 only shows the message. Code 4 shows it and then opens LoginActivity without
	 * finishing this screen. Any other code shows nothing.
	 */
	public void alarmError(int errorType,String errorMsg){
		if(errorType==3){
			selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsAddActivity.this);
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
			selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(QingGouDetailsAddActivity.this,LoginActivity.class);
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
	 * Asks for confirmation before discarding the entry; only the confirm button finishes the
	 * activity, and cancel just closes the dialog.
	 */
	private void back(){
		selfDialog = new SelfDialog(QingGouDetailsAddActivity.this);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    // resultCode is not checked, so any reply that carries an Intent is applied; a reply
	    // without data leaves the fields as they were.
	    if (requestCode ==RequestCode && data != null) {  
	    	// The picker hands back its selection under "item"; the line takes the last one picked.
	    	List<WuliaoItem> items = (List<WuliaoItem>) data.getSerializableExtra("item");
	    	WuliaoItem item = items.get(items.size() - 1);
	    	m_name.setText(item.getM_name());
	    	unitName.setText(item.getUnitName());
			spec.setText(item.getSpec());
			version.setText(item.getVersion());
			Tprice.setText(item.getPrice());
			// The id is narrowed to int to fit the field; once it is non-zero, the first check in
			// sendSubmit no longer blocks.
			m_id = (int) item.getM_id();
	    }
	}  
}
