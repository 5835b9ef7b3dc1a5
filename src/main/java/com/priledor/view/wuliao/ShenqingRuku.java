/*
 * Loads the line items of one record by odd number from /lingyongOneQry and lets the user open
 * WuliaoRuku for each item that can still be handled. loadInfo reads the "oddNum" and "type"
 * extras and calls getData. The response arrives in handler, which hides the loading layout, sets
 * the header texts according to type, and calls createWuliaoList to rebuild the table rows below
 * the header. Tapping an eligible row starts WuliaoRuku with that item and finishes this screen.
 * Failed requests go to alarmError.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.belrara.model.LingyongDetail;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShenqingRuku extends Activity implements OnClickListener {
	
	/**
	 * Replaced with the item list from each successful response.
	 */
	private List<WuliaoItem> wuliaoItems = null;
	
	/**
	 * Read with getInt, so it becomes 0 when the "oddNum" extra is absent. It is sent as the
	 * "odd_num" argument.
	 */
	private int jsOddNum;
	
	/**
	 * Looked up in loadInfo, before the request starts, so that handler can hide it.
	 */
	private LinearLayout loadImgLinear;
	
	private TextView useSum;
	
	private TextView oddNum;

	/**
	 * The default of 1 is overwritten by getInt("type"), which yields 0 when the extra is missing.
	 */
	private int type = 1;
	
	private RadioButton backButton;
	
	private TableLayout tabList;	
	
	private SelfOnlyDialog selfOnlyDialog;
	
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();			
		}		
	};
	
	/**
	 * Expects "result" in the message data, plus "errorNum" and "msg" when the request failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			LingyongDetail lingyongDetail = (LingyongDetail)b.getSerializable("result");
			if (lingyongDetail == null) {
				int errorNum = b.getInt("errorNum");
				String errorMessage = b.getString("msg");
				alarmError(errorNum, errorMessage);
			} else {
				wuliaoItems = lingyongDetail.getListItem();
				oddNum.setText("领用单号L：" + lingyongDetail.getOdd_num());
				// Types 1 and 2 each pick their own column header. Any other value, including 0
				// from a missing extra, picks the third header.
				if (type == 1) {
					useSum.setText("请购数");				
				} else if (type == 2) {
					useSum.setText("领用数");
				} else {
					useSum.setText("配送数");
				}
				// An index of -1 means no item is removed before the rows are built.
				createWuliaoList(wuliaoItems, -1);
			}				
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenqing_ruku);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textTitle = (TextView)getWindow().findViewById(R.id.top_title);
		textTitle.setText("入库");
		oddNum = (TextView)findViewById(R.id.odd_num);
		useSum = (TextView)findViewById(R.id.use_sum);
		tabList = (TableLayout)findViewById(R.id.tabList);
		loadInfo();
	}
	
	/**
	 * Left empty; each table row gets its own listener in createWuliaoList.
	 */
	@Override
	public void onClick(View v) {
		
	}

	private void loadInfo() {
		Bundle b = this.getIntent().getExtras();
		if (b == null) {
			finish();
		} else {
			jsOddNum = b.getInt("oddNum");
			type = b.getInt("type");
			// Assigned before getData so the handler finds it set when the response comes back.
			loadImgLinear = (LinearLayout)this.findViewById(R.id.requestLinear);
			getData();
		}
	}
		
	private void getData() {
		Map<String, String> args = new HashMap<String, String>();
		args.put("odd_num", jsOddNum + "");
		AsyncHttpHelper<LingyongDetail> task = new AsyncHttpHelper<LingyongDetail>
			(ShenqingRuku.this, handler, "/lingyongOneQry", LingyongDetail.class, args);
		task.doGet();		
	}
	
	/**
	 * Rebuilds the table from the list and removes the item at index id first when id >= 0. Each
	 * item adds a divider and a row, so n items leave 1 + 2n children, header included. For
	 * example, three items give 7 children, and the next call removes 6 of them. Always returns
	 * false.
	 */
	private boolean createWuliaoList(List<WuliaoItem> wuliaoItems, int id) {
		int row = tabList.getChildCount();
		// Child 0 is kept as the header; everything after it is removed.
		if (row > 1) {
			tabList.removeViews(1, row - 1);
		}
		if (wuliaoItems != null && wuliaoItems.size() != 0) {
			// The removal changes the passed list itself, which is the wuliaoItems field when
			// called from handler.
			if (id >= 0) {
				wuliaoItems.remove(id);
			}
			for (int i = 0; i < wuliaoItems.size(); ++i) {
				final WuliaoItem item = wuliaoItems.get(i);
				View line = new View(this);
				line.setLayoutParams(new LinearLayout.LayoutParams
						(LinearLayout.LayoutParams.FILL_PARENT, 1));
				line.setBackgroundColor(getResources().getColor(R.color.gray));
				tabList.addView(line);
				
				// item is final and captured, so each row's listener opens its own item. The
				// listener also finishes this screen.
				OnClickListener listener = new OnClickListener() {
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ShenqingRuku.this, WuliaoRuku.class);
						intent.putExtra("oneItem", item);
						startActivity(intent);
						finish();
					}
				};
				
				TableRow tabRow = new TableRow(this);
				TableRow.LayoutParams lp1 =  new TableRow.LayoutParams
						(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				tabRow.setLayoutParams(lp1);
				// Padding values are in pixels.
				tabRow.setPadding(20, 20, 0, 20);
				
				TextView lName = new TextView(this);
				// Weight 1 gives the name column the leftover width. The single-line setting and
				// end ellipsis keep long names on one line.
				TableRow.LayoutParams rLp1 = new TableRow.LayoutParams
						(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
				lName.setLayoutParams(rLp1);
				lName.setText(item.getM_name());			
				lName.setSingleLine(true);
				lName.setEllipsize(TextUtils.TruncateAt.END);
				
				TextView lSum = new TextView(this);
				lSum.setText(item.getUse_sum() + "");
				
				TextView examineSum = new TextView(this);
				examineSum.setText(item.getExamine_sum() + "");
				
				TextView haveUseSum = new TextView(this);
				haveUseSum.setText(item.getHave_use_sum() + "");
				
				TextView deleteButton = new TextView(this);
				// When status2 is 1 and the examined and used sums differ, the row becomes
				// clickable with a green label. When status2 is 1 and the sums match, for example
				// 5 and 5, the row gets no listener and an empty label. Any other status shows the
				// row in gray.
				if (item.getStatus2() == 1) {
						if (item.getExamine_sum() != item.getHave_use_sum()) {
						lName.setOnClickListener(listener);
						lSum.setOnClickListener(listener);
						examineSum.setOnClickListener(listener);
						haveUseSum.setOnClickListener(listener);
						deleteButton.setOnClickListener(listener);
						deleteButton.setText("入库 ");
						deleteButton.setTextColor(this.getResources().getColor(R.color.date_green_color));
					}	
				} else {
					lName.setTextColor(this.getResources().getColor(R.color.gray));
					lSum.setTextColor(this.getResources().getColor(R.color.gray));
					examineSum.setTextColor(this.getResources().getColor(R.color.gray));
					haveUseSum.setTextColor(this.getResources().getColor(R.color.gray));
					deleteButton.setText(" ");
					deleteButton.setTextColor(this.getResources().getColor(R.color.gray));
				}
				
				tabRow.addView(lName);
				tabRow.addView(lSum);
				tabRow.addView(examineSum);
				tabRow.addView(haveUseSum);
				tabRow.addView(deleteButton);
				tabList.addView(tabRow);
			}
			tabList.setVisibility(View.VISIBLE);
			// This is reached only after the outer non-empty check, so it is true only when the
			// removal emptied the list. For example, one item with id 0 leaves the list empty and
			// closes the screen.
			if (wuliaoItems.size() == 0) {
				finish();
			}
		}
		return false;
	}
	
	/**
	 * Same handling as the edit screen: code 3 only shows the message, and code 4 opens
	 * LoginActivity after the dialog is confirmed. Other codes show nothing.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ShenqingRuku.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {				
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ShenqingRuku.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {				
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ShenqingRuku.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}		
}
