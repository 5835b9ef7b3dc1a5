/*
 * Lists the sign-off types a user can start, in two grids, and opens QPAddActivity for the type
 * that is tapped. getData requests /qianpiTypeListQry with no parameters. Handler copies typeList1
 * into the gv_examine grid and typeList2 into the gv_copy grid, or passes the error to alarmError.
 * A tap sends the chosen entry as the "typeItem" extra and the grid's number as "type": 1 for
 * gv_examine and 2 for gv_copy. onCreate runs initUI before initClick and getData, because those
 * use the grids and adapters it creates.
 */
package com.priledor.view.OAQP;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.MyGridView;
import com.belrara.model.QPList;
import com.belrara.model.QPMenuList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.OAQP.Adapter.QPMenuAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPMenuActivity extends Activity {
	/**
	 * Static reference set in onCreate to the most recently created instance; nothing in this
	 * class clears it.
	 */
	public static QPMenuActivity instance;
	//是否加载图标
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	
	private MyGridView gv_examine,gv_copy;
	
	private List<QPMenuList> typeList1,typeList2;
	private QPMenuAdapter examineAdapter,copyAdapter;
	
	/**
	 * Clears and refills each list in place. An adapter is attached and notified only when its new
	 * list is non-empty.
	 */
	private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();

			QPList result = (QPList) data.getSerializable("result");
			if (result != null) {
								
				if (typeList1!=null) {
						typeList1.clear();
				}
				if(result.getTypeList1()!=null&&result.getTypeList1().size()>0){
					typeList1.addAll(result.getTypeList1());
					gv_examine.setAdapter(examineAdapter);
					examineAdapter.notifyDataSetChanged();
				}
				if (typeList2!=null) {
					typeList2.clear();
				}
				
				if(result.getTypeList2()!=null&&result.getTypeList2().size()>0){
					typeList2.addAll(result.getTypeList2());
					gv_copy.setAdapter(copyAdapter);
					copyAdapter.notifyDataSetChanged();
				}
			} else {
				int errorNum = data.getInt("errorNum");
				String msgName = data.getString("msg");
				alarmError(errorNum, msgName);
				
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_qp_menu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		/* 初始化返回按钮 */
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		/* 为返回按钮设置监听对象 */
		backButton.setOnClickListener(backPage);
		/* 初始化TextView对象 */
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		
		title.setText("新增签批");
		
		instance=this;
		initUI();
		initClick();
		getData();
	}
	
	/**
	 * Shows the loading view; Handler hides it again when the reply arrives.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		new AsyncHttpHelper<QPList>(this,
				Handler, "/qianpiTypeListQry", QPList.class, params).doGet();
	}
	private void initClick(){
		gv_examine.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int postion, long arg3) {
				Intent intent=new Intent(QPMenuActivity.this, QPAddActivity.class);
				// The position indexes typeList1 directly, with no offset. The cast requires each
				// QPMenuList to be Serializable, or putExtra fails with a ClassCastException.
				intent.putExtra("typeItem", (Serializable)(typeList1.get(postion)));
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		
		gv_copy.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int postion, long arg3) {
				Intent intent=new Intent(QPMenuActivity.this, QPAddActivity.class);
				intent.putExtra("typeItem", (Serializable)(typeList2.get(postion)));
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});
	}
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Each list is created once and bound to its own adapter, so Handler must change the lists in
	 * place.
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		gv_examine=(MyGridView) findViewById(R.id.gv_examine);
		gv_copy=(MyGridView) findViewById(R.id.gv_copy);
		
		typeList1 = new ArrayList<QPMenuList>();
		examineAdapter = new QPMenuAdapter(QPMenuActivity.this, typeList1);
		
		typeList2 = new ArrayList<QPMenuList>();
		copyAdapter = new QPMenuAdapter(QPMenuActivity.this, typeList2);
	}

	/**
	 * Nothing is reloaded here, so the types are fetched once per onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * Error 3 shows a message dialog, and error 4 shows a dialog that opens LoginActivity when
	 * confirmed; any other number shows nothing.
	 */
	public void alarmError(int errorNum, String msgName) {
		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgName);
			/* 确定按钮，并设置监听 */
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if(errorNum == 4){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setMessage(msgName);
			/* 确定按钮，并设置监听 */
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent=new Intent(QPMenuActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
