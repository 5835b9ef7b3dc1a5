/*
 * Lists the user's recent requisitions, fetched from "/lastShenqingQry" when the screen opens, and
 * lets the user pick one to copy. onCreate wires the title bar and the copy button, then getData
 * starts the request. handler receives the WuliaoList reply and calls createLinear once per item,
 * which appends a row and a divider to addLinear. Tapping a row's image stores that item's number
 * in odd_num, which the copy button reads: 0 means nothing was chosen and shows a prompt, and any
 * other value opens ShenqingCopyAdd. Error replies go to alarmError.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：选择单号复制申请单
 */

public class ShenqingCopy extends Activity {

	/**
	 * Loading indicator; hidden as soon as any reply reaches handler, whether it succeeded or
	 * failed.
	 */
	private LinearLayout loadImgLinear;
	
	/**
	 * Shown only when the reply carries a null item list; a non-null empty list adds no rows and
	 * leaves this view as the layout set it.
	 */
	private TextView wushuju;
	private LinearLayout addLinear;
	private SelfOnlyDialog selfOnlyDialog;
	
	private RadioButton backButton;
	/**
	 * Number of the selected requisition. It stays 0 until a row's image is tapped, and the copy
	 * button treats 0 as no selection.
	 */
	private int odd_num = 0;
	
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			WuliaoList requestResult = (WuliaoList) data.getSerializable("result");
			
			if(requestResult==null)//数据为空则提示错误码对应的提示语
			{
				// The error code and message come from the same Bundle as the result; alarmError
				// reacts only to codes 3 and 4.
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				//公用提示错误信息
				alarmError(errorNum, errorMsg);
				return;
			}
			List<WuliaoItem> wuliaoList = requestResult.getWuliaoList();
			if(wuliaoList!=null)
			{
				for (int i = 0; i < wuliaoList.size(); i++) {
					WuliaoItem item = wuliaoList.get(i);
					createLinear(item);
				}
				
			}else
			{
				wushuju.setVisibility(View.VISIBLE);
				return;
			}
		}
	};
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenqing_copy);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textView = (TextView) getWindow().findViewById(R.id.top_title);
		textView.setText(R.string.wuliaolingyong);
		
		TextView copy_data = (TextView) this.findViewById(R.id.copy_data);
		copy_data.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) 
			{
				// odd_num is still 0, so no row was chosen: a one-button prompt is shown and the
				// screen stays open.
				if(odd_num==0)
				{
					selfOnlyDialog = new SelfOnlyDialog(ShenqingCopy.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择单号");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else
				{
					// The chosen number goes on as text under "oddNumStr", the name ShenqingCopyAdd
					// reads. finish() keeps this picker out of the back stack.
					Intent intent = new Intent(ShenqingCopy.this, ShenqingCopyAdd.class);
					intent.putExtra("oddNumStr", odd_num + "");
					startActivity(intent);
					finish();
				}
			}
			
		});
		
		addLinear = (LinearLayout) this.findViewById(R.id.addLinear);
		wushuju = (TextView) this.findViewById(R.id.wushuju);
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		// getData is called last, after loadImgLinear, wushuju and addLinear are bound, because
		// handler writes to all three.
		getData();
	}
	
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		//异步查询最近的申请单
		AsyncHttpHelper<WuliaoList> asyncHttp = new AsyncHttpHelper<WuliaoList>(ShenqingCopy.this,
					handler, "/lastShenqingQry", WuliaoList.class, params);
		asyncHttp.doGet();
	}

	/**
	 * Builds one row with a selection image, the number shown as "WL" plus odd_num (odd_num 42
	 * gives "WL42"), and the add time formatted as yyyy.MM.dd. It then appends the row and a
	 * 1-pixel gray divider to addLinear, so each item adds two children there.
	 */
	private void createLinear(final WuliaoItem item)
	{
		LinearLayout rowLinear = new LinearLayout(this);
		rowLinear.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		rowLinear.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(R.drawable.btn_radio1);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.setMargins(20, 16, 70, 0);
		imageView.setLayoutParams(lp2);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets every row's image to the unselected drawable and marks only the tapped
				// one. Dividers are plain Views and fail the instanceof check, so only rows are
				// touched. Child 0 of each row is its ImageView because createLinear adds it
				// first.
				int childCount = addLinear.getChildCount();
				for (int i = 0; i < childCount; i++) {
					View view = addLinear.getChildAt(i);
					if(view instanceof LinearLayout){
						ViewGroup linearLayout = (ViewGroup) view;
						ImageView imageView = (ImageView) linearLayout.getChildAt(0);
						imageView.setBackgroundResource(R.drawable.btn_radio1);
						v.setBackgroundResource(R.drawable.btn_radio2);
						// item is the entry captured for this row, so the last tap decides which
						// number the copy button sends.
						odd_num = item.getOdd_num();
					}
				}
			
			}
			});
		rowLinear.addView(imageView);
		
		TextView textView = new TextView(this);
		// Fixed 160 by 80 pixel size with weight 1, so this column also takes the row's spare
		// width.
		textView.setLayoutParams(new LinearLayout.LayoutParams(160, 80, 1f));
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setText("WL"+item.getOdd_num());
		System.out.println("WL"+item.getOdd_num());
		rowLinear.addView(textView);
		
		TextView textView2 = new TextView(this);
		textView2.setLayoutParams(new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.WRAP_CONTENT));
		SimpleDateFormat innerTime = new SimpleDateFormat("yyyy.MM.dd");
		String addTime = innerTime.format(item.getAddTime());
		textView2.setText(addTime);
		rowLinear.addView(textView2);
		 
		addLinear.addView(rowLinear);
		
		View view = new View(this);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, 1));
		view.setBackgroundColor(getResources().getColor(R.color.gray));
		addLinear.addView(view);
	}

	
	/**
	 * Only codes 3 and 4 show a dialog, and any other code is ignored. Code 4 also opens
	 * LoginActivity once the user confirms, without finishing this screen.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		//判断错误码
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ShenqingCopy.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}
		//需要重新登录
		else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ShenqingCopy.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ShenqingCopy.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
}
