/*
 * An Android screen that shows two lists of NameItem entries handed in by the launching Intent,
 * marks a tapped entry as chosen, and renames or deletes entries of the first list through a
 * server request. onCreate sets up the custom title bar, then init binds views and creates empty
 * adapters, loadInfo swaps in the Intent lists, and event attaches the listeners. Before each
 * request, edit and delete actions store doType, dataId and Name in fields, and DoHandler reads
 * those same fields when the reply arrives to patch the local list. The back button returns both
 * lists to the caller as result extras.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZYShiXiangAddActivity extends Activity implements OnClickListener{
	private RadioButton backButton;
	private Button top_caozuo;

	Drawable uncheckedDrawable;
	Drawable checkedDrawable;
	/**
	 * Used by backPage as the result code passed to setResult, not as a request code.
	 */
	private int RequestCode1 = 1001;
	private LinearLayout loadImgLinear;//请求数据等待
	
	private ListView my_listview;
	private LinearLayout my_ly_no;
	private ListView all_listview;
	private LinearLayout all_ly_no;
	private RelativeLayout dialog_ly;
	private EditText dialog_ed_name;
	private TextView dialog_tv_sum;
	private Button dialog_no;
	private Button dialog_yes;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * First list: its adapter offers edit and delete actions, and it is the only list DoHandler
	 * changes.
	 */
	private List<NameItem> nameItem1 = new ArrayList<NameItem>();
	private MyShiXiangAddAdapter myAdapter;
	private List<NameItem> nameItem2 = new ArrayList<NameItem>();
	private AllShiXiangAddAdapter allAdapter;
	private boolean isAll = false;
	private int doType = 0;//0：不做,1：新增修改,2：删除
	/**
	 * dataId and Name describe the entry targeted by the pending request. DoHandler reads them
	 * when the reply comes, so starting another edit or delete before then changes which entry the
	 * reply updates.
	 */
	private long dataId = 0;
	private String Name = "";
	
	/**
	 * Receives the AsyncHttpHelper reply. A non-null "result" means success and doType picks the
	 * local update; otherwise errorNum and msg go to alarmError.
	 */
	private Handler DoHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ Emptylist = (Empty_) bundle.getSerializable("result");
			if(Emptylist == null){
				int errorNum = bundle.getInt("errorNum");
				String msgEr = bundle.getString("msg");
				alarmError(errorNum,msgEr);
			}else{
				if(doType == 2){
					Toast.makeText(ZYShiXiangAddActivity.this, "删除成功",Toast.LENGTH_SHORT).show();
					// Drops the entry whose dataId matches the deleted one, then switches between
					// the list and the empty placeholder.
					for(int i=0;i<nameItem1.size();i++){
						if(nameItem1.get(i).getDataId() == dataId){
							nameItem1.remove(nameItem1.get(i));
						}
					}
					if(nameItem1 == null || nameItem1.isEmpty()){
						my_ly_no.setVisibility(View.VISIBLE);
						my_listview.setVisibility(View.GONE);
					}else{
						my_ly_no.setVisibility(View.GONE);
						my_listview.setVisibility(View.VISIBLE);
					}
					myAdapter.notifyDataSetChanged();
				}else if(doType == 1){
					Toast.makeText(ZYShiXiangAddActivity.this, "保存成功",Toast.LENGTH_SHORT).show();
					dialog_ed_name.setText("");					
					// Applies the new name locally so the list shows it without reloading from the
					// server.
					for(int i=0;i<nameItem1.size();i++){
						if(nameItem1.get(i).getDataId() == dataId){
							nameItem1.get(i).setName(Name);	
						}
					}
					myAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and setFeatureInt must
		// come after it, or the title layout is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.zygl_shixiang);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);// 返回上级页面
		TextView content = (TextView)this.getWindow().findViewById(R.id.top_title);
		content.setText("设置常用专项作业内容");
        top_caozuo = (Button)this.getWindow().findViewById(R.id.top_caozuo);
        top_caozuo.setText("设置");
        top_caozuo.setVisibility(View.INVISIBLE);
        
		uncheckedDrawable = getResources().getDrawable(R.drawable.wxz);
		checkedDrawable = getResources().getDrawable(R.drawable.xz);
		// Sets each drawable's bounds to its minimum size, which setCompoundDrawables needs
		// because it does not size drawables itself.
		uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(),uncheckedDrawable.getMinimumHeight());
		checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(),checkedDrawable.getMinimumHeight());
		
		// init must run first because loadInfo touches the views it binds. event runs last because
		// it registers on whichever myAdapter loadInfo leaves in place.
		init();
		loadInfo();
		event();
	}
	private void loadInfo() {
		if (getIntent().getExtras() == null) {
			finish();
		}
		// Unchecked casts of the "nameList1" and "nameList2" Serializable extras. A null or empty
		// list shows its placeholder and keeps the adapter built in init.
		nameItem1 = (List<NameItem>) getIntent().getSerializableExtra("nameList1");
		nameItem2 = (List<NameItem>) getIntent().getSerializableExtra("nameList2");
		if(nameItem1 == null || nameItem1.isEmpty()){
			my_ly_no.setVisibility(View.VISIBLE);
			my_listview.setVisibility(View.GONE);
		}else{
			my_listview.setVisibility(View.VISIBLE);
			my_ly_no.setVisibility(View.GONE);
			myAdapter = new MyShiXiangAddAdapter(ZYShiXiangAddActivity.this,nameItem1);
			my_listview.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		}
		if(nameItem2 == null || nameItem2.isEmpty()){
			all_ly_no.setVisibility(View.VISIBLE);
			all_listview.setVisibility(View.GONE);
		}else{
			all_listview.setVisibility(View.VISIBLE);
			all_ly_no.setVisibility(View.GONE);
			allAdapter = new AllShiXiangAddAdapter(ZYShiXiangAddActivity.this,nameItem2);
			all_listview.setAdapter(allAdapter);
			allAdapter.notifyDataSetChanged();
		}
	}
	private void event() {
		myAdapter.setOperClickListener(new MyShiXiangAddAdapter.operClick() {			
			@Override
			public void EditClick(View paramView, NameItem paramBean) {
				doType = 1;
				dataId = paramBean.getDataId();
				dialog_ly.setVisibility(View.VISIBLE);
			}
			@Override
			public void DelClick(View paramView, NameItem paramBean) {
				doType = 2;
				dataId = paramBean.getDataId();
				Name = paramBean.getName();
				final SelfDialog selfDialog = new SelfDialog(ZYShiXiangAddActivity.this);
				selfDialog.setTitle("删除确认");
				selfDialog.setMessage("确定删除吗？");
				selfDialog.setYesOnclickListener("确定",new com.rentarex.util.SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();	
						DoData(dataId, doType,Name);
					}
				});
				selfDialog.setNoOnclickListener("取消",new com.rentarex.util.SelfDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}
		});
		dialog_ed_name.addTextChangedListener(mTextWatcher);
		dialog_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.VISIBLE);	
				Name = dialog_ed_name.getText().toString();
				DoData(dataId, doType, Name);
				dialog_ly.setVisibility(View.GONE);				
			}
		});
		dialog_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);	
				dialog_ed_name.setText("");
			}
		});
		my_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				for(int i=0;i<nameItem1.size();i++){
					if(nameItem1.get(i).getDataId() == nameItem1.get(arg2).getDataId()){
						nameItem1.get(i).setChoose(true);
					}else{
						nameItem1.get(i).setChoose(false);
					}
				}
				for(int j=0;nameItem2 != null && j<nameItem2.size();j++){
					nameItem2.get(j).setChoose(false);
				} 
				myAdapter.notifyDataSetChanged();
				allAdapter.notifyDataSetChanged();		
			}
		});
		all_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				for(int i=0;nameItem1 != null && i<nameItem1.size();i++){
					nameItem1.get(i).setChoose(false);
				}
				for(int j=0;j<nameItem2.size();j++){
					if(nameItem2.get(j).getDataId() == nameItem2.get(arg2).getDataId()){
						nameItem2.get(j).setChoose(true);
					}else{
						nameItem2.get(j).setChoose(false);
					}
				}
				
				myAdapter.notifyDataSetChanged();
				allAdapter.notifyDataSetChanged();		
			}
		});
	}
	
    /**
     * Returns without sending when Util.isFastDoubleClick reports a rapid repeat. The fields set
     * by the caller stay as they are, but no reply will arrive to act on them.
     */
    public void DoData( long dataId, int doType,String Name) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// All values travel as strings. For example, dataId 15 and doType 2 become "15" and "2",
		// and a null Name becomes the text "null" through string concatenation.
		params.put("dataId", dataId+"");
		params.put("doType", doType+"");
		params.put("name", Name+"");
		// Posts to "/zuoyeShixiangDo". The reply is delivered to DoHandler.
		AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(this,DoHandler, "/zuoyeShixiangDo",Empty_.class, params);
		task.doPost();
	}
	
	private OnClickListener backPage = new OnClickListener() {// 返回上级页面

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.putExtra("nameList1", (Serializable) nameItem1);
			intent.putExtra("nameList2", (Serializable) nameItem2);
			ZYShiXiangAddActivity.this.setResult(RequestCode1, intent);

			finish();
		}

	};
	/**
	 * 文本监听
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
			private int textLength = 0;

			// Shows the current text length next to the input, so typing "abc" displays "3".
			@Override
			public void afterTextChanged(Editable text) {
				textLength = text.length();				
				dialog_tv_sum.setText(""+ textLength);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,	int count) {
				
			}
		};
	/**
	 * Creates empty lists and adapters so myAdapter and allAdapter are non-null even when loadInfo
	 * gets no lists from the Intent.
	 */
	private void init() {
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		my_listview = (ListView)findViewById(R.id.my_listview);
		my_ly_no = (LinearLayout)findViewById(R.id.my_ly_no);
		all_listview = (ListView)findViewById(R.id.all_listview);
		all_ly_no = (LinearLayout)findViewById(R.id.all_ly_no);
		nameItem1 = new ArrayList<NameItem>();
		myAdapter = new MyShiXiangAddAdapter(ZYShiXiangAddActivity.this,nameItem1);
		nameItem2 = new ArrayList<NameItem>();
		allAdapter = new AllShiXiangAddAdapter(ZYShiXiangAddActivity.this,nameItem2);
		dialog_ly = (RelativeLayout)findViewById(R.id.dialog_ly);
		dialog_ed_name = (EditText)findViewById(R.id.dialog_ed_name);
		dialog_tv_sum = (TextView)findViewById(R.id.dialog_tv_sum);
		dialog_no = (Button)findViewById(R.id.dialog_no);
		dialog_yes = (Button)findViewById(R.id.dialog_yes);
	}

	/**
	 * The switch has only a default branch, so no view id is handled here.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	/**
	 * errorNum 3 shows msg with a single OK button. errorNum 4 shows msg, and OK then opens
	 * LoginActivity. Any other value shows nothing.
	 */
	public void alarmError(int errorNum, String msg){
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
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
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(ZYShiXiangAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",new onYesOnlyOnclickListener() {
		        @Override
						public void onYesOnlyClick() {
		        	selfOnlyDialog.dismiss();
		        	Intent newsDetail = new Intent(ZYShiXiangAddActivity.this ,LoginActivity.class);
		        	startActivity(newsDetail);	
		        	}
					});
									selfOnlyDialog.show();
		}
	}
}
