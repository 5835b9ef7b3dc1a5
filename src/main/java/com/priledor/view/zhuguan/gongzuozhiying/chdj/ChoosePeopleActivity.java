/*
 * Lets the user pick people for a batch attendance registration and hands the marked list back to
 * the calling screen. onCreate sets up the custom title bar and icons, binds the views, then
 * loadInfo reads the user list, date and shift id from the intent and starts a GET for a title
 * string. Selection is held in each entry's isIsflag flag. The select-all icon, the isAll field
 * and the count on btn_go are recomputed after every change. The fetched title is used only in the
 * confirmation dialog shown before the list is returned through setResult.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.KaoqinSetList;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePeopleActivity extends Activity implements OnClickListener{
	
	private LinearLayout loadImgLinear;
	private TextView btn_choose_all;
	private Button btn_go;
	
	private ListView4ScrollView people_listview;
	private ChooseAdapter adapter;
	
	private RadioButton backButton;
	/**
	 * Passed to setResult as the result code, so the caller must compare its resultCode against
	 * 1002.
	 */
	private int RequestCode2 = 1002;
	/**
	 * Stays empty until the GET response arrives, so a confirmation opened before then shows an
	 * empty title.
	 */
	private String titleStr="";
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	Drawable uncheckedIcon;
    Drawable checkedIcon;
    private String dateShift = "";
    private String shiftId = "";
    private List<KaoqinUserList> userList = new ArrayList<KaoqinUserList>();
    private boolean isAll = false;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity( this );
		// A custom title feature must be requested before setContentView, and setFeatureInt can
		// only be applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_choose_people);
		getWindow().setFeatureInt(
		Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleView = (TextView) getWindow().findViewById(R.id.top_title);
		titleView.setText("选择人员");
		Button rightBtn = (Button) getWindow().findViewById(R.id.top_caozuo);
		rightBtn.setText("取消");
		rightBtn.setVisibility(View.INVISIBLE);
		uncheckedIcon = getResources().getDrawable(R.drawable.wxz);
		checkedIcon = getResources().getDrawable(R.drawable.xz);
		// setCompoundDrawables draws using the drawable's own bounds, so both icons need bounds
		// set here or they would not appear.
		uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(), uncheckedIcon.getMinimumHeight());
		checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(), checkedIcon.getMinimumHeight());
		// init must run before loadInfo, because loadInfo writes to btn_choose_all, btn_go and
		// people_listview.
		init();
		loadInfo();
		event();
	}
	
	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		// Without extras there is nothing to choose from, so the screen closes before any list
		// access.
		if(extras==null){ finish(); return; }
		// The caller must put a "userList" extra; the list is shared by reference with the adapter
		// and edited in place by every click handler.
		userList = (List<KaoqinUserList>) getIntent().getSerializableExtra("userList"); 
		dateShift = extras.getString("dateShift");
		shiftId = extras.getString("shiftId");
		for(int j=0;j<userList.size();j++){
			if(userList.get(j).isIsflag()==false){
				if(isAll==true){
					isAll=false;
					btn_choose_all.setCompoundDrawables(uncheckedIcon, null, null, null);
				}
			}			
		}
		
		adapter = new ChooseAdapter(ChoosePeopleActivity.this, userList);
		people_listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		int num=0;
		for(int i=0;i<userList.size();i++){
			if(userList.get(i).isIsflag()==true){
				num++;
			}
		}
		// Marks select-all only when every entry is flagged; an empty list gives 0 == 0 and so
		// also shows the checked icon.
		if(num==userList.size()){
			isAll=true;
			btn_choose_all.setCompoundDrawables(checkedIcon, null, null, null);
		}
		btn_go.setText("登记（"+num+"）");
		getData();
		
	}
	/**
	 * Shows the loading view, then issues a GET to /kaoqinOption with type "1"; the reply is
	 * delivered to handler, which hides the loading view again.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params=new HashMap<String, String>();
		params.put("shiftId", shiftId);
		params.put("dateShift", dateShift+"");
		params.put("type", "1");
		new AsyncHttpHelper<KaoqinSetList>(this, handler, "/kaoqinOption", KaoqinSetList.class, params).doGet();
	}
	
	private void event() {
		btn_choose_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles every entry at once, so the count shown is either 0 or the full list
				// size.
				if(isAll==true){
					isAll=false;
					btn_choose_all.setCompoundDrawables(uncheckedIcon, null, null, null);
					for(int i=0;i<userList.size();i++){
						userList.get(i).setIsflag(false);
					}
					adapter.notifyDataSetChanged();
					btn_go.setText("确定（0）");
				}else{
					isAll=true;
					btn_choose_all.setCompoundDrawables(checkedIcon, null, null, null);
					for(int i=0;i<userList.size();i++){
						userList.get(i).setIsflag(true);
					}		
					adapter.notifyDataSetChanged();
					btn_go.setText("确定（"+userList.size()+"）");
				}
			}
		});
		btn_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts flagged entries afresh rather than trusting isAll, because single taps
				// can leave a partial selection.
				int num=0;
				for(int i=0;i<userList.size();i++){
					if(userList.get(i).isIsflag()==true){
						num++;
					}
				}
				if(num==0){
					Toast.makeText(ChoosePeopleActivity.this, "请选择人员", Toast.LENGTH_SHORT).show();
				}else{
					selfDialog = new SelfDialog(ChoosePeopleActivity.this);
					selfDialog.setTitle("提示");
					selfDialog.setMessage("确定对"+titleStr+"进行批量登记吗？\n已登记的考勤类型将覆盖，未登记的考勤类型保留个人之前登记的考勤数据。");
					selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
						@Override
						public void onYesClick() {
							selfDialog.dismiss();
							Intent intent = new Intent();
							// Returns the whole list, unflagged entries included, so the caller
							// must filter on isIsflag itself.
							intent.putExtra("userList", (Serializable)userList);
							setResult(RequestCode2, intent);
							finish();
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
			}
		});
		people_listview.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                    long id) {
            	// Uses the row position as a direct index into userList, which relies on the
            	// adapter being built from this same list.
            	if(userList.get(index).isIsflag()==true){
            		userList.get(index).setIsflag(false);
            	}else{
            		userList.get(index).setIsflag(true);
            	}
            	// Any unflagged entry clears select-all. Example: 3 people all checked, tapping
            	// one unchecks it and the icon switches to unchecked.
            	for(int j=0;j<userList.size();j++){
        			if(userList.get(j).isIsflag()==false){
        				if(isAll==true){
        					isAll=false;
        					btn_choose_all.setCompoundDrawables(uncheckedIcon, null, null, null);
        				}
        			}			
        		}
            	adapter.notifyDataSetChanged();
            	int num=0;
        		for(int i=0;i<userList.size();i++){
        			if(userList.get(i).isIsflag()==true){
        				num++;
        			}
        		}
        		// Restores select-all once the last unflagged entry is tapped. Example: 2 of 3
        		// checked, tap the third, num becomes 3 == size, so the icon turns checked.
        		if(num==userList.size()){
        			isAll=true;
        			btn_choose_all.setCompoundDrawables(checkedIcon, null, null, null);
        		}
        		btn_go.setText("确定（"+num+"）");
            }
        });
	}

	private void init() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		btn_choose_all = (TextView) findViewById(R.id.btn_choose_all);
		people_listview = (ListView4ScrollView) findViewById(R.id.people_listview);
		btn_go = (Button) findViewById(R.id.btn_go);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
	}
	/**
	 * Created on the main thread while the activity is constructed, so handleMessage runs on the
	 * UI thread and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Hides the loading view before branching, so it disappears on both success and
			// failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			KaoqinSetList result = (KaoqinSetList) b.getSerializable("result");
			// A null "result" marks a failed request; the error code and message travel in the
			// same Bundle.
			if (null == result){
				int errorNum = b.getInt("errorNum");
				String errorMsg = b.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			titleStr = result.getTitle();
		}
	};
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * 错误代码3：仅提示消息；4：提示消息后跳转登录页
	 */
	public void alarmError(int errorNum,String errorMsg){
		// Any code other than 3 or 4 shows nothing, so other failures pass silently.
		if (errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// Opens the login screen but does not finish this activity, so it
							// stays on the back stack.
							Intent intent = new Intent(ChoosePeopleActivity.this,LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
   
}
