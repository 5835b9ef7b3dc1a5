/*
 * Shows one employee's salary standard and lets it be edited. The employee comes from the
 * "oneItem" extra, and getData fetches /salarySetDetails for that userId. The handler then fills
 * the header (name, number, avatar) and stores salaryList, and setLinear builds one row per salary
 * item inside addLinear2. btn_doing switches isBtn between view mode and edit mode. Leaving edit
 * mode asks for confirmation, then Sumbit posts the row keys and values to /salarySetEdit.
 * handlerGai reloads the data after a successful save. setLinear reads salaryList, so it needs a
 * completed load before it runs.
 */
package com.priledor.view.salary;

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
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.SalaryDetail;
import com.belrara.model.SalaryItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalarySetGai extends Activity {
	private LinearLayout loadImgLinear;
	private ImageView img_avatar;
	private TextView tv_name,tv_num;
	/**
	 * Stays 0 until loadInfo copies the id from the passed item, and every request sends it.
	 */
	private long userId=0;
	private TextView topCaozuo;
	private DecimalFormat df;

	private TextView btn_doing;
	/**
	 * Permission flag from the last details response; 1 makes btn_doing visible.
	 */
	private int isAllowEdit=0;
	/**
	 * True while in edit mode. setLinear reads it to decide whether rows are focusable.
	 */
	private boolean isBtn=false;
	/**
	 * Null until the first successful details response.
	 */
	private List<SalaryItem> salaryList=null;

	private SalaryItem item;
	private SelfDialog selfDialog;
	private LinearLayout addLinear2;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.salary_set_gai);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) this.getWindow()
				.findViewById(R.id.top_title);
		title.setText("个人工资标准详情");
		topCaozuo = (TextView) this.getWindow()
				.findViewById(R.id.top_caozuo);
		topCaozuo.setText("保存");
		topCaozuo.setVisibility(View.INVISIBLE);
		
		topCaozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Sumbit();
			}
		});
		df=new DecimalFormat("######0.00");
		init();
		loadInfo();
		
	}
	/**
	 * Reads the values back from the row views, not from salaryList, so it must run before
	 * setLinear rebuilds the rows. Only LinearLayout children count, which skips the 1px divider
	 * Views. Child 0's tag gives the field key and child 2 is the EditText. Empty text is sent as
	 * "0". Example: rows tagged "a" and "b" holding "3000" and "" give keyStr "a,b," and valStr
	 * "3000,0,", each with a trailing comma. The response goes to handlerGai.
	 */
	private boolean Sumbit(){
		int count = addLinear2.getChildCount();
		String keyStr="";
		String valStr="";
		for (int i = 0; i <count; i++) {
			View view1 = addLinear2.getChildAt(i);
			if(view1 instanceof LinearLayout){
				LinearLayout view=(LinearLayout) view1;
				keyStr=keyStr+view.getChildAt(0).getTag()+",";
				TextView textView=(TextView) view.getChildAt(2);
				if(textView.getText().length()==0){
					valStr=valStr+"0,";
				}else{
					valStr=valStr+textView.getText()+",";
				}
			}
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map params = new HashMap();
		params.put("userId", userId + "");
		params.put("salaryStr", keyStr);
		params.put("valueStr", valStr);
		AsyncHttpHelper helper = new AsyncHttpHelper(this, handlerGai,
				"/salarySetEdit", Empty_.class, params);
		helper.doPost();
		return false;
	}
	private void init(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		img_avatar=(ImageView) findViewById(R.id.img_avatar);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_num=(TextView) findViewById(R.id.tv_num);
		addLinear2=(LinearLayout) findViewById(R.id.addLinear2);
		btn_doing=(TextView) findViewById(R.id.btn_doing);
		// The click is handled by the mode it leaves. From edit mode it clears isBtn first, so
		// whichever dialog button is chosen, setLinear then rebuilds the rows read-only.
		btn_doing.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isBtn){
					isBtn=false;
					btn_doing.setText("编辑");
					selfDialog = new SelfDialog(SalarySetGai.this);
					selfDialog.setTitle("保存确认");
					selfDialog.setMessage("确定保存当前修改的内容吗？");
					selfDialog.setYesOnclickListener("确定保存", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							// Sumbit runs first because setLinear discards the typed text and
							// refills the rows from salaryList.
							Sumbit();
							setLinear();
							selfDialog.dismiss();
						}
					});
					selfDialog.setNoOnclickListener("放弃保存", new SelfDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							// Rebuilding from salaryList throws away the unsaved edits and shows
							// the loaded values again.
							setLinear();
							selfDialog.dismiss();
						}
					});
					selfDialog.show();
					
				}else{
					isBtn=true;
					btn_doing.setText("保存");
					setLinear();
				}
				
			}
		});
	}
	/**
	 * Without extras there is no employee to show, so it opens SalaryOneActivity and closes this
	 * screen instead of loading.
	 */
	private void loadInfo(){
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			startActivity(new Intent(SalarySetGai.this, SalaryOneActivity.class));
			finish();
		} else {
			loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
			// The serialized item only supplies the userId; the details shown come from the
			// server.
			item = (SalaryItem) getIntent().getSerializableExtra("oneItem");
			userId=item.getUserId();
			getData();
		}
	}
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map params = new HashMap();
		// The request always sends type "1", and handler receives the reply.
		params.put("type", "1");
		params.put("userId", userId + "");
		AsyncHttpHelper helper = new AsyncHttpHelper(this, handler,
				"/salarySetDetails", SalaryDetail.class, params);
		helper.doGet();
	}

	private RadioButton backButton;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * A null result means the request failed; the bundle's errorNum and msg then go to alarmError.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Object result = (Object) data.getSerializable("result");
			SalaryDetail result2 = (SalaryDetail) result;
			if (result2 == null) {
				int errorNum = data.getInt("errorNum");
				String resStr = data.getString("msg");
				alarmError(errorNum, resStr);
				return;
			}
				isAllowEdit=result2.getIsAllowEdit();
				if(isAllowEdit==1){
					btn_doing.setVisibility(View.VISIBLE);
				}else{
					btn_doing.setVisibility(View.INVISIBLE);
				}
				tv_name.setText(result2.getRealName());
				tv_num.setText(""+result2.getUserName());
				String imgurl=result2.getAvatarUrl();
				DisplayImageOptions options = null;
				// Sex 1 picks the man placeholder; any other value picks the woman one. The
				// placeholder appears while loading, for an empty URL and on failure. A radius of
				// 360 rounds the image.
				if(result2.getSex()==1){
					options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
					.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
				}else{
					options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true)
					.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
				}
				
				
				ImageLoader.getInstance().displayImage(imgurl,img_avatar, options);
				salaryList=result2.getSalaryList();
				// Rebuilds the rows with the current isBtn, so after a reload following a save
				// they appear read-only.
				setLinear();
		}
	};
	
	/**
	 * Handles the /salarySetEdit reply. On success it reloads the details so the rows show what
	 * the server stored.
	 */
	private Handler handlerGai = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Object result = (Object) data.getSerializable("result");
			Empty_ result2 = (Empty_) result;
			if (result2 == null) {
				int errorNum = data.getInt("errorNum");
				String resStr = data.getString("msg");
				alarmError(errorNum, resStr);
				return;
			}
			Toast.makeText(SalarySetGai.this, "保存成功！",  Toast.LENGTH_SHORT).show();
			getData();
		}
	};

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Only codes 3 and 4 show anything. Both show msg in a one-button dialog, and code 4 also
	 * opens LoginActivity after the dialog closes. Other codes are ignored.
	 */
	public void alarmError(int error, String msg) {

		if (error == 3) {
			selfOnlyDialog = new SelfOnlyDialog(SalarySetGai.this);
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
		} else if (error == 4) {
			selfOnlyDialog = new SelfOnlyDialog(SalarySetGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(SalarySetGai.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}

	}
	
	/**
	 * Back finishes the activity. The method returns false for every key, so the event is not
	 * marked as consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent event) {
		switch (keyCoder) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return false;
	}
	
	
	/**
	 * The four header views serve only as width templates: each column copies its width from one
	 * of them, which holds their widths only once they have been laid out.
	 */
	private void setLinear() {
		TextView view1 = (TextView) findViewById(R.id.view11);
		TextView view2 = (TextView) findViewById(R.id.view22);
		TextView view5 = (TextView) findViewById(R.id.view55);
		TextView view4 = (TextView) findViewById(R.id.view44);
		// Clearing first keeps repeated calls from duplicating rows.
		addLinear2.removeAllViews();
		// An empty list leaves addLinear2 empty, and a null salaryList is not checked.
		if (salaryList.size() > 0) {
			for (int i = 0; i < salaryList.size(); i++) {
				SalaryItem list = salaryList.get(i);
				
				LinearLayout thisLinear = new LinearLayout(this);
				thisLinear.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				thisLinear.setPadding(5, 5, 5, 5);
				thisLinear.setOrientation(LinearLayout.HORIZONTAL);
				// Row tag is the item's index in salaryList.
				thisLinear.setTag(i);
				
				TextView txView = new TextView(this);
				// Sumbit reads this tag as the key sent in salaryStr, so the label must stay the
				// first child.
				txView.setTag(list.getSalaryField());
				txView.setText("" + list.getSalaryName());
				txView.setTextColor(getResources().getColor(R.color.menu_color));
				LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
						view1.getWidth(), LinearLayout.LayoutParams.FILL_PARENT);
				txView.getPaint();
				txView.setTextSize(12);
				txView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				txView.setLayoutParams(param1);
				
				thisLinear.addView(txView);
				
				// Thin vertical divider at child index 1. It sits between the label and the
				// EditText that Sumbit expects at index 2.
				View view55 = new View(this);
				LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
						view5.getWidth(), LinearLayout.LayoutParams.FILL_PARENT);
				params5.setMargins(10, 0, 0, 0);
				view55.setLayoutParams(params5);
				view55.setBackgroundColor(getResources().getColor(R.color.gray6));
				thisLinear.addView(view55);
				
				EditText editText = new EditText(this);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						view2.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.setMargins(10, 0, 0, 0);
				editText.setLayoutParams(params2);
				editText.setPadding(5, 5, 5, 5);
				editText.setHint("点击输入");
				// Tagged with the item's type.
				editText.setTag(""+list.getType());
				editText.setTextColor(getResources().getColor(R.color.black2));
				editText.setTextSize(12);
				editText.setBackgroundResource(R.drawable.bg_edittext);
				editText.setInputType(InputType.TYPE_CLASS_NUMBER
	                    | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				// Shows the stored salary through string concatenation, and Sumbit sends back
				// whatever text remains.
				editText.setText(""+list.getSalary());
				// only editable in edit mode and when the item allows it
				if(isBtn){
					if(list.getIsAllowEdit()==0){
						editText.setFocusable(false);  
						editText.setFocusableInTouchMode(false); 
						editText.setBackgroundResource(R.color.white);
					}else{
						editText.setFocusable(true);  
						editText.setFocusableInTouchMode(true); 
						editText.setBackgroundResource(R.drawable.bg_edittext);
					}
				}else{
					editText.setFocusable(false);  
					editText.setFocusableInTouchMode(false); 
					editText.setBackgroundResource(R.color.white);
				}
				thisLinear.addView(editText);
				
				TextView txView2 = new TextView(this);
				// param4 is built from view4's width but is never applied to txView2.
				LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(
						view4.getWidth(), LinearLayout.LayoutParams.FILL_PARENT);
				txView2.setText("元/月");
				txView2.setTextSize(12);
				txView2.setTextColor(getResources().getColor(R.color.menu_color));
				// The unit label carries the item's deptIdField as its tag.
				txView2.setTag(list.getDeptIdField());
				thisLinear.addView(txView2);
				
				addLinear2.addView(thisLinear);

				// A full-width 1px line is added after each row directly to addLinear2, outside
				// the row layout.
				View view_line = new View(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1);
				view_line.setLayoutParams(params);
				view_line.setBackgroundColor(getResources().getColor(
						R.color.gray6));
				addLinear2.addView(view_line);
			}
		}

	}
}
