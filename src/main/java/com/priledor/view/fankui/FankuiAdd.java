/*
 * Collects a new record from the user and sends it to the server: two choice lists are loaded at
 * start, each shown in its own bottom popup, and the picked ids plus three text fields go out in
 * one request to /fankuiAdd. onCreate inflates both popups through setPopD before getData starts
 * the two list queries, because handlerType and handlerRank fill popListView1 and popListView2 and
 * create popWindow1 and popWindow2 when replies arrive. tv_type and tv_rank open those popups only
 * once a non-empty list is stored, and an item click sets c_id or r_id, which sendSubmit checks
 * before sending. Each reply reaches a Handler whose bundle holds either a result or an errorNum
 * and msg for alarmError.
 */
package com.priledor.view.fankui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.TypeItem;
import com.belrara.model.TypeList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FankuiAdd extends Activity{
	private RadioButton backButton;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Both screen sizes are read once in onCreate and later size the popups: full width, and a
	 * third of the height when a list is long.
	 */
	private int screenWidth;							//屏幕宽
	private int screenHeight;							//屏幕高
	private RelativeLayout anchorLayout;				//PopupWindow的锚
	private PopupWindow popWindow1;						//PopupWindow
	private View popView1 = null;							//PopupWindow显示的View
	private SimpleAdapter popAdapter1;					//ListView的适配器
	private ListView4ScrollView popListView1;			//PopupWindow显示的列表
	private Button cancelButton1;
	private Button confirmButton1;
	/**
	 * Filled by handlerType; a position in this list matches the same row in popListView1, because
	 * the adapter rows are built from it in order.
	 */
	private List<TypeItem> typeItem;

	private TextView tv_type;
	/**
	 * Zero means no type has been picked yet, and sendSubmit refuses to send while it stays zero.
	 */
	private int c_id = 0;
	private String c_name;
	
	private PopupWindow popWindow2;						//PopupWindow
	private View popView2 = null;							//PopupWindow显示的View
	private SimpleAdapter popAdapter2;					//ListView的适配器
	private ListView4ScrollView popListView2;			//PopupWindow显示的列表
	private Button cancelButton2;
	private Button confirmButton2;
	/**
	 * Filled by handlerRank, in the same row order as popListView2.
	 */
	private List<TypeItem> rankItem;

	private TextView tv_rank;
	/**
	 * Zero means no rank has been picked yet; sendSubmit checks it right after c_id.
	 */
	private int r_id = 0;
	private String r_name;
	
	private EditText name;
	private EditText description;
	private EditText solveScheme;
	
	private Button sendButton;
	private LinearLayout loadImgLinear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//退出程序管理
		ExitApp.getInstance().addActivity(this);
		
		 //使用自定义标题栏
	 	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	 	setContentView(R.layout.fankui_add);
	 	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
	 	//返回按钮
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		//标题栏
		TextView topTitleTextView = (TextView)getWindow().findViewById(R.id.top_title);
		topTitleTextView.setText(R.string.fankui_title);
		
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();					//屏幕宽
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();					//屏幕高
        
		// The popups are later shown at the bottom of this layout.
		anchorLayout = (RelativeLayout)findViewById(R.id.ry);
		
		tv_type = (TextView)findViewById(R.id.tv_type);
		tv_rank = (TextView)findViewById(R.id.tv_rank);
		
		name = (EditText)findViewById(com.hekr.push.R.id.name);
		description = (EditText)findViewById(R.id.description);
		solveScheme = (EditText)findViewById(R.id.solve_scheme);
		sendButton = (Button)findViewById(R.id.send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});
		// Shown while a request is running; handlerRank and handlerAdd hide it when their reply
		// comes in.
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		//初始化数据源
		setPopD();
		getData();
		initClick();
	}
	//初始化单击事件
	private void initClick() {
		//类型切换PopWindow
		tv_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// popWindow1 exists only after handlerType stored a non-empty list, so this check
				// also keeps setPop1 from running before the popup has been built.
				if(typeItem == null || typeItem.isEmpty())
				{
					// The dialog is kept in the shared field so its yes listener can dismiss it;
					// the listener acts on whatever dialog the field holds when clicked, which is
					// this one.
					selfOnlyDialog =new SelfOnlyDialog(FankuiAdd.this);
					selfOnlyDialog.setTitle("\u63d0\u793a");
					selfOnlyDialog.setMessage("\u6ca1\u6709\u7c7b\u578b\u53ef\u4ee5\u9009\u62e9");
					selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else
				{
					setPop1();
				}
			}
		});
		//级别切换PopWindow
		tv_rank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// As with the type picker, popWindow2 is built only when handlerRank stored a
				// non-empty rankItem.
				if(rankItem == null || rankItem.isEmpty())
				{
					selfOnlyDialog =new SelfOnlyDialog(FankuiAdd.this);
					selfOnlyDialog.setTitle("\u63d0\u793a");
					selfOnlyDialog.setMessage("\u6ca1\u6709\u7ea7\u522b\u53ef\u4ee5\u9009\u62e9");
					selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else
				{
					setPop2();
				}
				
			}
		});
	}
	//提交
	private boolean sendSubmit() {
		// Checks run in a fixed order, type, rank, name, then description, and the first failure
		// shows a dialog and returns before any request starts; solve_scheme is not checked and
		// may be sent empty.
		if(c_id == 0)
		{
			selfOnlyDialog =new SelfOnlyDialog(FankuiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u8bf7\u9009\u62e9\u7c7b\u578b");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if(r_id == 0)
		{
			selfOnlyDialog =new SelfOnlyDialog(FankuiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u8bf7\u9009\u62e9\u7ea7\u522b");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		Editable nameStr = name.getText();
		Editable descriptionStr = description.getText();
		Editable solveSchemeStr = solveScheme.getText();
		
		if(nameStr.length()==0){
			selfOnlyDialog =new SelfOnlyDialog(FankuiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u8bf7\u8f93\u5165\u6807\u9898");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if(descriptionStr.length()==0){
			selfOnlyDialog =new SelfOnlyDialog(FankuiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u8bf7\u8f93\u5165\u63cf\u8ff0");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// The double-click guard runs only after all fields pass, so a blocked repeat tap sends
		// nothing and shows no dialog.
		if(Util.isFastDoubleClick())
		{
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> paramMap = new HashMap<String, String>();
		
		// Ids and texts are turned into strings by concatenation; for example c_id 5 becomes "5",
		// and an Editable becomes its current text.
		paramMap.put("c_id", c_id+"");
		paramMap.put("r_id", r_id+"");
		paramMap.put("name", nameStr+"");
		paramMap.put("description", descriptionStr+"");
		paramMap.put("solve_scheme", solveSchemeStr+"");
		// The reply goes to handlerAdd; the return value of this method is not used by the send
		// button's listener.
		new AsyncHttpHelper<Empty_>(this, handlerAdd, "/fankuiAdd",  Empty_.class, paramMap).doGet();
		return false;
	}
	//加载数据
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> paramMap = new HashMap<String, String>();
		// Both queries share the same empty parameter map and run side by side; their replies
		// arrive through separate handlers, so they may come back in either order.
		new AsyncHttpHelper<TypeList>(this, handlerType, "/fankuiTypeQry",  TypeList.class, paramMap).doGet();
		new AsyncHttpHelper<TypeList>(this, handlerRank, "/fankuiRankQry",  TypeList.class, paramMap).doGet();
	}
	//应答接收
	private Handler handlerType = new Handler()
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg)
		{
			Bundle b = msg.getData();
			// The reply bundle carries a Serializable under "result"; a null result means the
			// request failed and errorNum and msg describe why.
			TypeList result = (TypeList)b.getSerializable("result");
			if(result == null)
			{
				int errorNum = b.getInt("errorNum");
				String msgStr = b.getString("msg");
				alarmError(errorNum, msgStr);
			}else
			{
				// An empty or missing list leaves popWindow1 unbuilt, and the tv_type click then
				// shows its notice dialog instead.
				typeItem = result.getTypeList();
				if(typeItem == null || typeItem.isEmpty())
				{
					return ;
				}
				List<Map<String,Object>> popList1 = new ArrayList<Map<String,Object>>();
				if(typeItem != null)
				{
					for (int i = 0; i < typeItem.size(); i++) {
						TypeItem projectItem = typeItem.get(i);
						Map<String,Object> map = new HashMap<String,Object>();
						map.put("view1",projectItem.getName());
						popList1.add(map);
					}
				}
				// With more than three items the popup height is fixed at a third of the screen,
				// e.g. 1920 / 3 = 640 pixels, and the list scrolls; with three or fewer it wraps
				// its content.
				if(typeItem.size() > 3)
				{
					popWindow1 = new PopupWindow(popView1, screenWidth, screenHeight/3);
				}else
				{
					popWindow1 = new PopupWindow(popView1, screenWidth, LayoutParams.WRAP_CONTENT);
				}
				// Each row map has one key, view1, bound to the tv_view text of pop_list_item, so
				// only the item name is shown.
				popAdapter1 =  new SimpleAdapter(FankuiAdd.this,popList1,R.layout.pop_list_item,new String[]{"view1"},new int[]{R.id.tv_view}) {
				};
				popListView1.setAdapter(popAdapter1);
				
				//列表条目添加点击事件
				popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						// arg2 is the clicked row position, which indexes typeItem directly
						// because rows were added in list order; the id is narrowed to int.
						c_id = (int) typeItem.get(arg2).getId();
						c_name = typeItem.get(arg2).getName();
						tv_type.setText(c_name);
						popWindow1.dismiss();
						
						// Alpha goes back to 1 to undo the dimming that setPop1 applied when the
						// popup opened.
						WindowManager.LayoutParams lp =getWindow().getAttributes();
		        		lp.alpha = 1f;
		        		getWindow().setAttributes(lp);
					}
				});
			}
		};
	};
	//应答接收
	private Handler handlerRank = new Handler()
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg)
		{
			// The loading panel is hidden here whether the rank query succeeded or failed.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			TypeList result = (TypeList)b.getSerializable("result");
			if(result == null)
			{
				int errorNum = b.getInt("errorNum");
				String msgStr = b.getString("msg");
				alarmError(errorNum, msgStr);
			}else
			{
				rankItem = result.getTypeList();
				if(rankItem == null || rankItem.isEmpty())
				{
					return ;
				}
				List<Map<String,Object>> popList1 = new ArrayList<Map<String,Object>>();
				if(rankItem != null)
				{
					for (int i = 0; i < rankItem.size(); i++) {
						TypeItem projectItem = rankItem.get(i);
						Map<String,Object> map = new HashMap<String,Object>();
						map.put("view1",projectItem.getName());
						popList1.add(map);
					}
				}
				// Same sizing rule as the type popup: above three ranks the height is a third of
				// the screen.
				if(rankItem.size() > 3)
				{
					popWindow2 = new PopupWindow(popView2, screenWidth, screenHeight/3);
				}else
				{
					popWindow2 = new PopupWindow(popView2, screenWidth, LayoutParams.WRAP_CONTENT);
				}
				popAdapter2 =  new SimpleAdapter(FankuiAdd.this,popList1,R.layout.pop_list_item,new String[]{"view1"},new int[]{R.id.tv_view}) {
				};
				popListView2.setAdapter(popAdapter2);
				
				//列表条目添加点击事件
				popListView2.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						// The picked rank id fills r_id, which sendSubmit sends as r_id.
						r_id = (int) rankItem.get(arg2).getId();
						r_name = rankItem.get(arg2).getName();
						tv_rank.setText(r_name);
						popWindow2.dismiss();
						
						WindowManager.LayoutParams lp =getWindow().getAttributes();
		        		lp.alpha = 1f;
		        		getWindow().setAttributes(lp);
					}
				});
			}
		};
	};
	//添加应答接收
	private Handler handlerAdd = new Handler()
	{
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg)
		{
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			// Any non-null result counts as success; its content is not read.
			Empty_ result = (Empty_)b.getSerializable("result");
			if(result == null)
			{
				int errorNum = b.getInt("errorNum");
				String msgStr = b.getString("msg");
				alarmError(errorNum, msgStr);
			}else
			{
				Toast.makeText(FankuiAdd.this, "\u6dfb\u52a0\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
				// Closing the activity after success returns the user to the previous screen.
				finish();
			}
		};
	};
	//错误处理
	public void alarmError(int errorNum,String msg)
	{
		// Only errorNum 3 and 4 show anything; any other value passes silently.
		if(errorNum == 3)
		{
			selfOnlyDialog =new SelfOnlyDialog(FankuiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4)
		{
			selfOnlyDialog =new SelfOnlyDialog(FankuiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// For errorNum 4 the login screen is started after the user confirms the
					// dialog; this activity stays open.
					Intent intent = new Intent(FankuiAdd.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	//返回页面
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	//截获按键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode)
		{
		// The back key finishes the activity; false is returned for every key, including back.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}
	//初始化popWindow数据
	private void setPopD() {
		// Both popups inflate the same main_xm_popup layout, so each has its own list and its own
		// pair of buttons.
		popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup,null);
		popListView1 = (ListView4ScrollView)popView1.findViewById(R.id.listview_pop);
		confirmButton1 = (Button)popView1.findViewById(R.id.v);
		confirmButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Dismissing also fires the onDismiss listener set in setPop1, which restores
				// alpha too, so the window ends fully opaque either way.
				popWindow1.dismiss();
				WindowManager.LayoutParams lp =getWindow().getAttributes();
        		lp.alpha = 1f;
        		getWindow().setAttributes(lp);
			}
		});
		cancelButton1 = (Button)popView1.findViewById(R.id.cancelButton);
		cancelButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindow1.dismiss();
				WindowManager.LayoutParams lp =getWindow().getAttributes();
        		lp.alpha = 1f;
        		getWindow().setAttributes(lp);
			}
		});
		
		
		popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup,null);
		popListView2 = (ListView4ScrollView)popView2.findViewById(R.id.listview_pop);

		
		confirmButton2 = (Button)popView2.findViewById(R.id.v);
		confirmButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindow2.dismiss();
				WindowManager.LayoutParams lp =getWindow().getAttributes();
        		lp.alpha = 1f;
        		getWindow().setAttributes(lp);
			}
		});
		cancelButton2 = (Button)popView2.findViewById(R.id.cancelButton);
		cancelButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				popWindow2.dismiss();
				WindowManager.LayoutParams lp =getWindow().getAttributes();
        		lp.alpha = 1f;
        		getWindow().setAttributes(lp);
			}
		});
		
	}
	//显示类型选择弹窗
	private void setPop1() {
		// Focus plus a background drawable lets the popup close on an outside touch or the back
		// key, which in turn runs the onDismiss listener below.
		popWindow1.setFocusable(true);
		popWindow1.setBackgroundDrawable(new BitmapDrawable());
		popWindow1.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, 0);
		//设置背景半透明  
        WindowManager.LayoutParams lp =getWindow().getAttributes();
		// An alpha of 0.3 dims the whole activity window behind the popup until it is dismissed.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		
		// A new listener replaces the old one each time the popup opens, so only one restore runs
		// per dismissal.
		popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp =getWindow().getAttributes();
        		lp.alpha = 1f;
        		getWindow().setAttributes(lp);
			}
		});
	}
	//显示级别选择弹窗
	private void setPop2() {
		// setPop2 works like setPop1 but on popWindow2, which handlerRank builds.
		popWindow2.setFocusable(true);
		popWindow2.setBackgroundDrawable(new BitmapDrawable());
		popWindow2.showAtLocation(anchorLayout, Gravity.BOTTOM, 0, 0);
		//设置背景半透明  
        WindowManager.LayoutParams lp =getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		
		// Restores full alpha however the rank popup closes, by item click, button, outside touch
		// or the back key.
		popWindow2.setOnDismissListener(new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp =getWindow().getAttributes();
        		lp.alpha = 1f;
        		getWindow().setAttributes(lp);
			}
		});
	}
}
