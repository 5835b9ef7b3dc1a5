/*
 * Shows the lines of one requisition or issue slip, fetched from "/lingyongOneQry" by the number
 * passed in the Intent. loadInfo reads "oddNum" and "type" from the extras; type picks the add
 * button's label and the quantity column heading. getData then sends the request, and handler
 * fills in the slip number and calls createWuliaoList to draw one table row per WuliaoItem.
 * Tapping a row's text opens ShenqingDetailsEdit with that item and closes this screen. The delete
 * dialog stores the row position in delIndex, which deleteHandler passes to createWuliaoList to
 * drop that row after a successful reply.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils.TruncateAt;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.LingyongDetail;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：请购单/领用单详细情况-列表
 */

public class ShenqingDetails extends Activity implements OnClickListener  {
	private LinearLayout loadImgLinear;
	private TableLayout tabList;
	private TextView oddNum;
	private TextView useSum;
	private RadioButton titleAdd;
	
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	
	private RadioButton backButton;
	
	/**
	 * Item list from the last reply. createWuliaoList removes entries from this same list, so it
	 * shrinks as rows are deleted.
	 */
	private List<WuliaoItem> wuliaoItems = null;

	/**
	 * Position in wuliaoItems of the row confirmed for deletion; set by the delete dialog's yes
	 * button.
	 */
	private int delIndex;
	private int jsOddNum;
	
	/**
	 * Values 1 and 2 select specific labels. Any other value, including 0 when the extra is
	 * missing, falls to the last branch (配送数, with no new title text).
	 */
	private int type = 1;
	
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
			LingyongDetail requestResult = (LingyongDetail) data.getSerializable("result");
			
			if(requestResult==null)//数据为空则提示错误码对应的提示语
			{
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				//公用提示错误信息
				alarmError(errorNum, errorMsg);
				return;
			}else
			{
				wuliaoItems = requestResult.getListItem();
				oddNum.setText("领用单号：WL"+requestResult.getOdd_num());
				if(type==1)
				{
					useSum.setText("请购数");
				}else if(type==2)
				{
					useSum.setText("领用数");
				}else{
					useSum.setText("配送数");
				}
				// -1 keeps every item; only deleteHandler passes a real index.
				createWuliaoList(wuliaoItems, -1);
			}
		}
	};

	/**
	 * Any failure is shown through alarmError with its errorNum. On success the list is rebuilt
	 * without the row at delIndex.
	 */
	private Handler deleteHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			Bundle date = msg.getData();
			Empty_ fristData = (Empty_) date.getSerializable("result");
			if(fristData==null){
				int errorNum = date.getInt("errorNum");
				String errorMsg = date.getString("msg");
				//公用提示错误信息
				alarmError(errorNum, errorMsg);
				return;
			}
			Toast.makeText(ShenqingDetails.this, "删除成功!", Toast.LENGTH_LONG).show();
			createWuliaoList(wuliaoItems, delIndex);
		}
	};
	
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenqing_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_6);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setText("申请详情");
		backButton.setOnClickListener(backPage);
		
		titleAdd = (RadioButton) getWindow().findViewById(R.id.titleAdd);
		
		oddNum = (TextView) this.findViewById(R.id.odd_num);
		useSum = (TextView) this.findViewById(R.id.use_sum);
		
		tabList = (TableLayout) findViewById(R.id.tabList);
		
		loadInfo();
	}

	private void loadInfo() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras there is no slip number to query, so the screen closes before any request
		// is made.
		if (bundle == null) {
			finish();
			return;
		}
		//领用单号
		jsOddNum = bundle.getInt("oddNum");
		// Both keys are read as ints. Bundle.getInt yields 0 for an absent key, so a missing
		// "type" sets neither title label.
		type = bundle.getInt("type");
		//1为请购单
		if(type==1)
		{
			titleAdd.setText("新增请购");
		}else if(type==2){//2为领用单
			titleAdd.setText("新增领用");
		}
		titleAdd.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			}
		});
		
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		getData();
	}
	
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// The slip number is sent as a decimal string, so 42 becomes "42".
		params.put("odd_num", jsOddNum+"");
		//异步查询单个领用单详情
		AsyncHttpHelper<LingyongDetail> asyncHttp = new AsyncHttpHelper<LingyongDetail>(ShenqingDetails.this,
					handler, "/lingyongOneQry", LingyongDetail.class, params);
		asyncHttp.doGet();
	}
	
	/**
	 * Rebuilds the table from scratch: every child after the first is removed, then one divider
	 * and one row are added per item. When index is 0 or more, that item is first removed from the
	 * list. With three items and index 1, the table ends with its first child plus two divider-row
	 * pairs, five children in all. A null or empty list returns before the table is shown, and if
	 * the removal empties the list the screen finishes. The return value is false on every path.
	 */
	private boolean createWuliaoList(List<WuliaoItem> wuliaoItems, int index)
	{
		int childCount = tabList.getChildCount();
		// Child 0 is kept across rebuilds; only the rows added by earlier calls are cleared.
		if(childCount>1){
			tabList.removeViews(1, childCount-1);
		}
		if(wuliaoItems==null||wuliaoItems.size()==0)
		{
			return false;
		}
		if(index>=0)
		{
			wuliaoItems.remove(index);
		}
		for(int i=0;i<wuliaoItems.size();i++)
		{
			// position and item are final copies, so each row's listeners refer to their own entry
			// and not the loop's last value.
			final int position = i;
			final WuliaoItem item = wuliaoItems.get(i);
			//分隔线
			View view = new View(this);
			view.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1));
			view.setBackgroundColor(getResources().getColor(R.color.gray));
			tabList.addView(view);
			//创建列表
			OnClickListener oneClick = new OnClickListener() {
				public void onClick(View v) {
					//跳转到编辑页面
					Intent intent = new Intent();
					intent.setClass(ShenqingDetails.this, ShenqingDetailsEdit.class);
					// putExtra with an object needs WuliaoItem to be Serializable or Parcelable;
					// the editor receives it under "oneItem".
					intent.putExtra("oneItem", item);
					startActivity(intent);
					finish();
				}
			};
			
			TableRow tableRow = new TableRow(this);
			tableRow.setLayoutParams(new TableRow.LayoutParams(
					TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));
			tableRow.setPadding(20, 20, 0, 20);
			
			//物料
			TextView mName = new TextView(this);
		   	mName.setOnClickListener(oneClick);
			mName.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT,1f));
			mName.setText(item.getM_name());
			mName.setEllipsize(TruncateAt.END);
			mName.setSingleLine(true);
			tableRow.addView(mName);
			
			//规格型号
			TextView version = new TextView(this);
			version.setOnClickListener(oneClick);
			version.setLayoutParams(new TableRow.LayoutParams(70,TableRow.LayoutParams.WRAP_CONTENT));
			version.setSingleLine(true);
			version.setEllipsize(TruncateAt.END);
			version.setText(item.getVersion());
			tableRow.addView(version);
			
			//申请数量
			TextView useSum = new TextView(this);
			useSum.setOnClickListener(oneClick);
			useSum.setText(item.getUse_sum()+"");
			tableRow.addView(useSum);

			//已用数量
			TextView setNum = new TextView(this);
			setNum.setOnClickListener(oneClick);
			setNum.setText(item.getHave_use_sum()+"");
			tableRow.addView(setNum);
	
			//删除
			ImageButton button = new ImageButton(this);
			// Items that are already partly used get the notdel drawable and no click listener.
			// Only rows with have_use_sum of 0 or less can open the delete dialog.
			if(item.getHave_use_sum()>0){
				button.setBackgroundResource(R.drawable.notdel);
			}else{
				button.setBackgroundResource(R.drawable.del_drawable_2);
				
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						selfDialog = new SelfDialog(ShenqingDetails.this);
						selfDialog.setTitle("提示");
						selfDialog.setMessage("确认删除此领用单?");
						selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
							public void onYesClick() {
								// position is the index in the list as it stood when this table
								// was drawn, which is what createWuliaoList removes when next
								// called with delIndex.
								delIndex = position;
								selfDialog.dismiss();
							}
						});
						selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
						selfDialog.show();
					
					}
				});
			}
			tableRow.addView(button);
			
			tabList.addView(tableRow);
		}
		
		tabList.setVisibility(View.VISIBLE);
		
		// Reached after a deletion removes the last item; with nothing left to show, the screen
		// closes.
		if(wuliaoItems.size()==0){
			finish();
		}
		
		return false;
	}
	
	/**
	 * Dialogs appear only for code 3, which shows the message alone, and code 4, which shows the
	 * message and then opens LoginActivity after confirming. Other codes show nothing.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		//判断错误码
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ShenqingDetails.this);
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
			selfOnlyDialog = new SelfOnlyDialog(ShenqingDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ShenqingDetails.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Required by the OnClickListener interface this class implements; its body is empty.
	 */
	public void onClick(View v) {
		
	}
	
}
