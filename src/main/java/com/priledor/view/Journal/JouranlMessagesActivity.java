/*
 * Shows the user's journal message list. onCreate builds a custom title bar, then runs initUI,
 * initClick and getData in that order, because the click listener and the loading view need the
 * views and the list that initUI sets up. getData sends a GET to "/reportMsgListQry" through
 * AsyncHttpHelper, which hands its outcome to the Handler field. That handler then shows the list
 * through an adapter wrapping the reportMsgList field, shows an empty-state layout, or passes the
 * error code to alarmError. Tapping a row opens JouranlDetailsActivity with that row's dataId.
 */
package com.priledor.view.Journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.JouranlList;
import com.belrara.model.JouranlReportMsgList;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlMessagesAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 ***********************************************************************************
 * 类 用 于： 日志-我的消息-列表
 * ***********************************************************************************
 */
public class JouranlMessagesActivity extends Activity{
	//返回
    private ImageView backButton;
    //home
    private ImageView delButton;
    //数据列表
    private ListView list_content;
    /**
     * Built once in initUI over reportMsgList, so it shows whatever that list holds after
     * notifyDataSetChanged.
     */
    private JouranlMessagesAdapter adapter;
    //数据集合
 	private List<JouranlReportMsgList> reportMsgList;
    
 	//加载提示图片
    private LinearLayout loadImgLinear;
    
    //加载成功，无数据
  	private TextView activity_nodata_tv;
  	/** 无数据时的布局 **/
  	private LinearLayout ly_nodata; 
  	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// The custom title feature is requested before setContentView and its layout is set after
    	// it; the back and home icons are then found through getWindow() because they live in that
    	// title layout.
    	this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jouranl_messages);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_search);

		backButton = (ImageView)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		delButton = (ImageView)getWindow().findViewById(R.id.del);
		delButton.setOnClickListener(delPage);
		
		//设置标题
		TextView title = (TextView)getWindow().findViewById(R.id.top_title);
		title.setText("我的消息");
		
		//初始化UI或变量
		initUI();
		//初始化监听
		initClick();
		//获取数据
		getData();
	}
    
    
    /**
     * Receives the outcome from AsyncHttpHelper: the Bundle carries "result" on success, or
     * "errorNum" and "msg" when "result" is null.
     */
    private Handler Handler = new Handler() {
		public void handleMessage(Message msg) {
			
			//加载提示图片
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle data = msg.getData();
			//如果对象为空，则提示
			JouranlList reportList = (JouranlList) data.getSerializable("result");
			if(reportList == null){ //错误信息
				int errorNum = data.getInt("errorNum");
				String smsg = data.getString("msg");
				alarmError(errorNum, smsg);
				return;
			}
			//正常数据
			if(reportList != null){
				//先清除之前的数据，再添加
				if(reportMsgList != null){
					// Old rows are cleared so a reload replaces them instead of appending; for
					// example, 5 old rows and 3 new ones leave 3 rows, not 8.
					reportMsgList.clear();
				}
				//有数据的时候
				if(reportList.getReportMsgList() != null && reportList.getReportMsgList().size()>0){
					list_content.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					// The adapter holds this same list object, so filling it and then calling
					// notifyDataSetChanged is what updates the rows.
					reportMsgList.addAll(reportList.getReportMsgList());
		        	list_content.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else {//没有数据的时候
					list_content.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					activity_nodata_tv.setText("暂无数据");
				}
				
			}
		}
	};

    //每个item选中的监听 ，跳转到详情页面
    private void initClick() {
    	list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(JouranlMessagesActivity.this,JouranlDetailsActivity.class);
				// position indexes reportMsgList directly, because the adapter's rows are this
				// list in order.
				intent.putExtra("dataId", reportMsgList.get(position).getDataId());
				startActivity(intent);
			}
		});
	}
    
    private void initUI() {
    	//加载图片请求
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
    	//列表
		list_content = (ListView)findViewById(R.id.list_content);
		//布局
		ly_nodata = (LinearLayout)findViewById(R.id.ly_nodata);
		activity_nodata_tv = (TextView)findViewById(R.id.activity_nodata_tv);
		reportMsgList = new ArrayList<JouranlReportMsgList>();
		adapter = new JouranlMessagesAdapter(JouranlMessagesActivity.this, reportMsgList);
	}

    //获取数据
  	private void getData() {
  		
  		// Shown here and hidden again at the start of handleMessage.
  		loadImgLinear.setVisibility(View.VISIBLE);
  		
		// Sent empty: this query carries no filter or paging parameters.
		Map<String, String> parameters = new HashMap<String, String>();
		new AsyncHttpHelper<JouranlList>(this, Handler, "/reportMsgListQry", JouranlList.class, parameters).doGet();
		
	}
    
    
    private View.OnClickListener backPage = new View.OnClickListener() {
		
		public void onClick(View v) {
			JouranlMessagesActivity.this.finish();
		}
	};
	
	private View.OnClickListener delPage = new View.OnClickListener() {
		
		public void onClick(View v) {
			//跳转到工作台首页面
			Intent intent = new Intent(JouranlMessagesActivity.this, GongzuotaiMainActivity.class);
			startActivity(intent);
			// Opens the workbench screen and finishes this one, so this screen does not stay
			// behind it.
			JouranlMessagesActivity.this.finish();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	/**
    *********************************************************************** 
    * 错误数据提示 3提示 4 跳转到登陆页面
    ***********************************************************************
    */
   public void alarmError(int errorNum, String smsg) {
   	// Only codes 3 and 4 show a dialog; any other code leaves the screen with the loading view
   	// hidden and nothing else shown.
   	if (errorNum == 3) { //警告提示
   		final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JouranlMessagesActivity.this);
   		selfOnlyDialog.setTitle(" ");
   		selfOnlyDialog.setMessage(smsg);
   		selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
   			public void onYesOnlyClick() {
   				selfOnlyDialog.dismiss();
   			}
   		});
   		selfOnlyDialog.show();
   		
   	} else if (errorNum == 4) { //登陆重定向
   		final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JouranlMessagesActivity.this);
   		selfOnlyDialog.setMessage(smsg);
   		selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
   			public void onYesOnlyClick() {
   				selfOnlyDialog.dismiss();
   				// On code 4 the login screen opens after the user confirms; this activity is not
   				// finished.
   				Intent intent = new Intent(JouranlMessagesActivity.this, LoginActivity.class);
   				startActivity(intent);
   			}
   		});
   		selfOnlyDialog.show();
   	}
   }
    
}
