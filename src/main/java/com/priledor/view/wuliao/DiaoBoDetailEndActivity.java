/*
 * Shows one transfer order, looked up by the order number passed in the launching intent, as a
 * header plus one row per material line. Control runs from onCreate to loadInfo to getData, which
 * starts an AsyncHttpHelper GET whose reply arrives in handler. handler either fills the header
 * and calls setLinear to build the rows, or passes the error code to alarmError. oddNum and
 * wuliaoList carry state between these steps, and the loading view is shown before the request and
 * hidden when any reply arrives.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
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
import com.belrara.model.DiaoBoOptionItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaoBoDetailEndActivity extends Activity {

	private RadioButton backButton;
	private Button sendButton;
	private LinearLayout addLinear,loadImgLinear;
	private TextView danhao,jieshouFang,status,diaoboTime,wushuju;
	/**
	 * Sent as the oddNum query parameter; loadInfo overwrites this "0" default with the intent
	 * extra before any request is made.
	 */
	private String oddNum="0";
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Material lines drawn as rows; first read from the intent, then replaced by the server's list
	 * when the request succeeds.
	 */
	private List<DiaoBoOptionItem> wuliaoList = new ArrayList<DiaoBoOptionItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView, and setFeatureInt must run after
		// it, for the custom title layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.diaobo_detail_end);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textView = (TextView) getWindow().findViewById(R.id.top_title);
		textView.setText("入库");
		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("修改");
		// The edit action stays hidden and setLinear disables every quantity field, so nothing on
		// this screen can be changed.
		sendButton.setVisibility(View.INVISIBLE);


		//找到控件
		initUI();

		addLinear=(LinearLayout) findViewById(R.id.addLinear);
		wushuju=(TextView) findViewById(R.id.wushuju);

		// Loading indicator; getData shows it and handler hides it.
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);

		//加载数据

		loadInfo();

	}

	private void initUI(){
		danhao=(TextView) findViewById(R.id.danhao);
		jieshouFang=(TextView) findViewById(R.id.jieshouFang);
		status=(TextView) findViewById(R.id.status);
		diaoboTime=(TextView) findViewById(R.id.diaoboTime);
	}

	private void loadInfo(){
		Bundle bundle=getIntent().getExtras();
		// With no extras there is no order number to query, so the screen closes at once and no
		// request is sent.
		if(bundle==null){
			finish();
			return;
		}else{


			wuliaoList = (List<DiaoBoOptionItem>) this.getIntent().getSerializableExtra("wuliaoList");
			// If the extras lack oddNum, getString returns null and getData then sends the
			// parameter as the text null.
			oddNum=bundle.getString("oddNum");


			getData();

		}
	}

	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("oddNum", ""+oddNum);
		// The reply is decoded as DiaoBoList and delivered to handler, which expects the message
		// bundle to hold either result or errorNum and msg.
		new AsyncHttpHelper<DiaoBoList>(DiaoBoDetailEndActivity.this,
				handler, "/diaoboOneQry", DiaoBoList.class,
				paramsMap).doGet();
	}

	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity, so
	 * handleMessage runs on the UI thread and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Hidden on both the success and the error path, so the indicator never stays up once
			// a reply arrives.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			DiaoBoList resultObj = (DiaoBoList) bundle.getSerializable("result");
			if (resultObj == null) {
				int errorNum=bundle.getInt("errorNum");
				String errorMessage=bundle.getString("msg");
				alarmError(errorNum, errorMessage);
			} else{
				// Each label keeps the default colour while the server value is wrapped in a font
				// tag and rendered in #111111 through Html.fromHtml.
				danhao.setText(Html.fromHtml("单号："+"<font color='#111111'>"+resultObj.getOddNum()+"</font>"));
				jieshouFang.setText(Html.fromHtml("发送方："+"<font color='#111111'>"+resultObj.getFasongFang()+"</font>"));
				diaoboTime.setText(Html.fromHtml("调拨时间："+"<font color='#111111'>"+resultObj.getDiaoboTime()+"</font>"));
				// Only status 3 writes a status line; for any other value the status view keeps
				// the text the layout gave it.
				if(resultObj.getStatus()==3){
					status.setText(Html.fromHtml("状态："+"<font color='#111111'>全部入库</font>"));
				}

				// The server's list replaces the intent's copy; a null list here makes setLinear
				// show the empty-data label.
				wuliaoList=resultObj.getWuliaoList();

				setLinear();
			}

		}

	};


	private void setLinear(){
		// A null or empty list shows the wushuju label and returns before any rows are built.
		if(wuliaoList==null||wuliaoList.size()<=0){
			wushuju.setVisibility(View.VISIBLE);
			return;
		}
		// These header views are used only for their sizes, so each row's cells line up under the
		// matching column headers.
		TextView name,version,spec,allotSum,rukuSum,unit;
		name=(TextView) findViewById(R.id.view1);
		version=(TextView) findViewById(R.id.view2);
		spec=(TextView) findViewById(R.id.view3);
		allotSum=(TextView) findViewById(R.id.view5);
		rukuSum=(TextView) findViewById(R.id.view6);
		unit=(TextView) findViewById(R.id.view7);

		// Clearing first keeps a repeated reply from adding a second set of rows.
		addLinear.removeAllViews();
		for (int i = 0; i < wuliaoList.size(); i++) {
			final DiaoBoOptionItem wuliaoW=wuliaoList.get(i);
			LinearLayout linear=new LinearLayout(DiaoBoDetailEndActivity.this);
			linear.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			linear.setPadding(5, 0, 0, 0);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			// The row's tag is its index in wuliaoList.
			linear.setTag(i);

			TextView tvName=new TextView(DiaoBoDetailEndActivity.this);
			// getWidth and getHeight give the header's size from the last layout pass; only the
			// name cell also copies the header height.
			LayoutParams lp1=new LayoutParams(name.getWidth(), name.getHeight());
			lp1.setMargins(0, 6, 0, 0);
			tvName.setLayoutParams(lp1);
			// The name cell's tag holds the line's data id.
			tvName.setTag(wuliaoW.getDataId());
			tvName.setText(wuliaoW.getM_name());
			tvName.setSingleLine(true);
			tvName.setEllipsize(TruncateAt.END);
			tvName.setGravity(Gravity.CENTER_VERTICAL);
			linear.addView(tvName);

			TextView tvVersion=new TextView(DiaoBoDetailEndActivity.this);
			LayoutParams lp2=new LayoutParams(version.getWidth(), LayoutParams.WRAP_CONTENT);
			lp2.setMargins(0, 6, 0, 0);
			tvVersion.setLayoutParams(lp2);
			tvVersion.setText(wuliaoW.getVersion());
			// The version cell's tag holds the allot sum as a string.
			tvVersion.setTag(""+wuliaoW.getAllotSum());
			tvVersion.setSingleLine(true);
			tvVersion.setEllipsize(TruncateAt.END);
			linear.addView(tvVersion);

			TextView tvSpec=new TextView(DiaoBoDetailEndActivity.this);
			LayoutParams lp3=new LayoutParams(spec.getWidth(), LayoutParams.WRAP_CONTENT);
			lp3.setMargins(0, 6, 0, 0);
			tvSpec.setLayoutParams(lp3);
			tvSpec.setText(wuliaoW.getSpec());
			tvSpec.setSingleLine(true);
			tvSpec.setEllipsize(TruncateAt.END);
			linear.addView(tvSpec);

			// The allot sum is shown in a disabled number field, tagged with the row index, so it
			// reads like the other cells but cannot be edited.
			final EditText etAllotSum=new EditText(DiaoBoDetailEndActivity.this);
			etAllotSum.setLayoutParams(new LayoutParams(allotSum.getWidth(),LayoutParams.WRAP_CONTENT));
			etAllotSum.setPadding(5, 5, 5, 5);
			etAllotSum.setHint("点击输入");
			etAllotSum.setTextSize(13);
			etAllotSum.setText(""+wuliaoW.getAllotSum());
			etAllotSum.setTag(i);
			etAllotSum.setInputType(InputType.TYPE_CLASS_NUMBER); 
			etAllotSum.setImeOptions(EditorInfo.IME_ACTION_DONE);
			etAllotSum.setBackgroundColor(getResources().getColor(R.color.white));
			etAllotSum.setEnabled(false);
			linear.addView(etAllotSum);

			TextView tvUnit=new TextView(DiaoBoDetailEndActivity.this);
			LayoutParams lp4=new LayoutParams(unit.getWidth(), LayoutParams.WRAP_CONTENT);
			lp4.setMargins(0, 6, 0, 0);
			tvUnit.setLayoutParams(lp4);
			tvUnit.setText(wuliaoW.getUnitName());
			tvUnit.setTag(wuliaoW.getUnitName());
			tvUnit.setSingleLine(true);
			tvUnit.setEllipsize(TruncateAt.END);
			linear.addView(tvUnit);

			TextView tvRukuSum=new TextView(DiaoBoDetailEndActivity.this);
			LayoutParams lp5=new LayoutParams(rukuSum.getWidth(), LayoutParams.WRAP_CONTENT);
			lp5.setMargins(0, 6, 0, 0);
			tvRukuSum.setLayoutParams(lp5);
			tvRukuSum.setText(""+wuliaoW.getRukuSum());
			tvUnit.setSingleLine(true);
			tvUnit.setEllipsize(TruncateAt.END);
			linear.addView(tvRukuSum);

			// Each row is followed by a 1-pixel gray divider, so addLinear holds two children per
			// line: for 3 lines, 6 children in row, divider order.
			addLinear.addView(linear);
			View v=new View(DiaoBoDetailEndActivity.this);
			v.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
			v.setBackgroundColor(getResources().getColor(R.color.gray));
			addLinear.addView(v);
		}

	}



	/**
	 * errorNum 3 shows a one-button dialog that only closes itself. errorNum 4 also opens
	 * LoginActivity when confirmed. Any other code shows nothing.
	 */
	public void alarmError(int errorNum,String error){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(DiaoBoDetailEndActivity.this);
			// The title is a single space, so the dialog shows only the message.
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show(); 
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(DiaoBoDetailEndActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent=new Intent(DiaoBoDetailEndActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show(); 
		}
	}


	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			back();

		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false without calling super.onKeyDown; only the back key has an
		// effect, closing the screen through back().
		if(keyCode==KeyEvent.KEYCODE_BACK){
			back();
		}
		return false;
	}


	private void back() {
		finish();
	}


	TextWatcher textWacther =new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,	int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {


		}

		@Override
		public void afterTextChanged(Editable s) {
			int len=s.length();// 当前输入的字符长度
			int childCount =addLinear.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View temp = addLinear .getChildAt(i);
				if (temp instanceof LinearLayout) {
					LinearLayout linear = (LinearLayout) temp;
					EditText Etxt =  (EditText) linear.getChildAt(4);
					String num = "" + ((TextView) linear.getChildAt(3)).getText();
					String have = "" + ((TextView) linear.getChildAt(6)).getText();
					String allott = "" + linear.getChildAt(1).getTag();
					if(len>0){//说明输入了字符
						int n=Integer.parseInt(num);
						int h=Integer.parseInt(have);
						int a=Integer.parseInt(allott);
						int b= 0;
						if(Etxt.getText().length()>0){
							String sn = Etxt.getText().toString().trim();
							b=Integer.parseInt(sn);
						}

						if(b>(n+a)){
							Toast.makeText(DiaoBoDetailEndActivity.this, "调拨数已超过现有库存，请重新调整", Toast.LENGTH_SHORT).show();
							Etxt.setText("");
							Etxt.setHint("点击输入");
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
							imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);  
						}
						if(b<h){
							Toast.makeText(DiaoBoDetailEndActivity.this, "调拨数量不能低于已入库数，请重新调整", Toast.LENGTH_SHORT).show();
							Etxt.setText("");
							Etxt.setHint("点击输入");
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
							imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);  
						}
					}

				}
			}
		}
	};
}
