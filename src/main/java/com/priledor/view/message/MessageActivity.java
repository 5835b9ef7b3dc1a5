/*
 * Shows the user's messages as a list loaded by POST to "/msgListQry", with an edit mode where
 * rows can be selected and then marked read or deleted through "/msgDo". onResume calls getData;
 * handler fills msgList, stores the page counters and installs the pull-to-refresh and load-more
 * callbacks. Load-more appends rows through moreHandler. Each action goes through getSubmit, whose
 * reply reaches Dohandler, which calls Refresh so that Rhandler reloads every row loaded so far.
 * msgList is the one list the adapter draws, isClick marks edit mode, and doType and dataIdStr
 * carry the pending action from getSubmit to Dohandler.
 */
package com.priledor.view.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.Messages;
import com.belrara.model.MsgList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.YiduDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageActivity extends Activity {
	private RefreshListView listView;
	private LinearLayout loadImgLinear;
	private MessageAdapter adapter;
	/**
	 * The same instance is handed to the adapter in initUI, so every handler changes it in place
	 * with clear and addAll and never assigns a new list.
	 */
	private List<MsgList> msgList;
	/**
	 * Set only by handler on a first-page load, and read by more to cap the next page number.
	 */
	private int pageCount;  //总共有多少页
	private LinearLayout ly_bottom;
	private TextView btn_choose,btn_sign,btn_del,topCaozuo;  //全选  标记已读  删除
	private ImageView btn_yidu;
	private RadioButton backButton;
	private Drawable selectedDrawable,unselectedDrawable;
	/**
	 * Select-all toggle state; it is reset to false whenever rows are reloaded or edit mode ends.
	 */
	private boolean isAll = false;
	private boolean isDo = false; //编辑   取消
	/**
	 * True while in edit mode; the choose, mark and delete buttons do nothing unless it is set,
	 * and reloads use it to decide whether rows show their selection mark.
	 */
	private boolean isClick = false; //是否点击   编辑    取消
	/**
	 * Sent by getSubmit and read by Dohandler to pick its toast, where 2 gives the delete text;
	 * the mark-all-read request sends "3" itself and leaves this field unchanged.
	 */
	private int doType=1; //1标记已读    2删除   3标记为已读
	/**
	 * Comma-terminated ids, so chosen ids 5 and 9 give "5,9,"; it is rebuilt from scratch before
	 * each submit.
	 */
	private String dataIdStr = ""; //选中消息的dataId拼接字符串
	/**
	 * Starts at 1 and is then overwritten by the page number in each list or load-more response;
	 * Refresh multiplies it by 20.
	 */
	private int currentPage = 1;//当前请求的是第几页
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Reloads the first page each time the activity returns to the front, such as coming back from
	 * MessageDetailActivity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and setFeatureInt only
		// works after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_message);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);	//返回按钮监听	
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("消息");
		topCaozuo = (TextView)getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("编辑");
		topCaozuo.setVisibility(View.INVISIBLE);
		
		// Bounds are set because setCompoundDrawables, unlike its intrinsic-bounds variant, draws
		// a drawable with empty bounds as nothing.
		unselectedDrawable = getResources().getDrawable(R.drawable.wxz);
		unselectedDrawable.setBounds(0, 0, unselectedDrawable.getMinimumWidth(), unselectedDrawable.getMinimumHeight());
		selectedDrawable = getResources().getDrawable(R.drawable.xz);
		selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
		// initUI must run first, because event attaches listeners to the views and the list it
		// creates.
		initUI();
		event();
		
	}
	
	/**
	 * Asks for the first 20 rows with no page number; the reply goes to handler.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> objKeyValue = new HashMap<String, String>();
		objKeyValue.put("pageSize", String.valueOf(20));
		new AsyncHttpHelper<Messages>(MessageActivity.this, handler, "/msgListQry", Messages.class, objKeyValue).doPost();
	}
	
	private void event(){
		// Mark-all-read button: after confirmation it sends doType "3" with no ids, and the result
		// is handled by Dohandler like any other action.
		btn_yidu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				final YiduDialog yiduDialog = new YiduDialog(MessageActivity.this);
				yiduDialog.setMessage("将消息页所有消息标为已读？");
				yiduDialog.setNoOnclickListener("标为已读", new YiduDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						loadImgLinear.setVisibility(View.VISIBLE);
						Map<String, String> objKeyValue = new HashMap<String, String>();
						objKeyValue.put("doType", "3");
						new AsyncHttpHelper<Empty_>(MessageActivity.this, Dohandler, "/msgDo", Empty_.class, objKeyValue).doPost();
						yiduDialog.dismiss();
					}
				});
				yiduDialog.setYesOnclickListener("取消", new YiduDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						yiduDialog.dismiss();
					}
				});
				yiduDialog.show();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
				// Position 1 maps to msgList index 0, because the list view counts one row before
				// the first message.
				intent.putExtra("oneItem", (Serializable) msgList.get(position-1));
				startActivity(intent);
			}
		});
		
		// Leaving edit mode clears the show and choose flags on every row and resets the
		// select-all icon. Entering only sets show, so earlier choices stay cleared. btnColor then
		// recolors the action buttons.
		topCaozuo.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				if(isClick){
					isClick = false;
					isDo = false;
					topCaozuo.setText("编辑");
					ly_bottom.setVisibility(View.GONE);
					for (int a = 0; a < msgList.size(); a++) {
						msgList.get(a).setShow(false);
						msgList.get(a).setChoose(false);
						isAll = false;
						btn_choose.setCompoundDrawables(unselectedDrawable, null, null, null);
					}
					adapter.notifyDataSetChanged();
				}else{
					isClick = true;
					topCaozuo.setText("取消");
					ly_bottom.setVisibility(View.VISIBLE);
					for (int a = 0; a < msgList.size(); a++) {
						msgList.get(a).setShow(true);
					}
					adapter.notifyDataSetChanged();
				}
				btnColor();
			}
			
		});
		
		// Sets or clears the choose flag on every row together; it does not look at which rows
		// were picked one by one.
		btn_choose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(isClick){
				if (isAll) {
					isAll = false;
					btn_choose.setCompoundDrawables(unselectedDrawable, null, null, null);
					for(int a=0;a<msgList.size();a++){
						msgList.get(a).setChoose(false);
					}
				}else{
					isAll = true;
					btn_choose.setCompoundDrawables(selectedDrawable, null, null, null);
					for(int a=0;a<msgList.size();a++){
						msgList.get(a).setChoose(true);
					}
				}
				btnColor();
				adapter.notifyDataSetChanged();
				}
			}
		});
		
		// Collects the ids of chosen rows and submits doType 1; with nothing chosen it still
		// submits, with an empty dataIdStr.
		btn_sign.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isClick){
					doType = 1;
					dataIdStr="";
					for(int a=0;a<msgList.size();a++){
						if (msgList.get(a).isChoose()) {
							dataIdStr += msgList.get(a).getDataId() + ",";
						}
					}
					getSubmit();
				}
			}
		});
		
		// Unread rows (isRead 0) are counted but left out of dataIdStr, so only read messages are
		// ever sent for deletion.
		btn_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isClick){
					doType = 2;
					dataIdStr = "";
					int noRead = 0;
					for(int a=0;a<msgList.size();a++){
						if (msgList.get(a).isChoose()) {
							if(msgList.get(a).getIsRead()==0){  //未读  0  已读  1
								noRead++;
							}else{
								dataIdStr += msgList.get(a).getDataId() + ",";
							}
						}
					}
					// With both unread and read rows chosen, a confirmation dialog is shown and
					// confirming deletes only the read ones. With only unread rows chosen, a
					// notice is shown and nothing is sent.
					if (noRead > 0) {
						if(!TextUtils.isEmpty(dataIdStr)){
							selfDialog = new SelfDialog(MessageActivity.this);
							selfDialog.setTitle("删除确认");
							selfDialog.setMessage("未读消息无法删除");
							selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
								
								@Override
								public void onYesClick() {
									getSubmit();
									selfDialog.dismiss();
								}
							});
							selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
								
								@Override
								public void onNoClick() {
									selfDialog.dismiss();
								}
							});
							selfDialog.show();
						} else {
							if(!TextUtils.isEmpty(dataIdStr)){
								getSubmit();
							} else {
								// Reached when every chosen row is unread, so dataIdStr is empty.
								selfOnlyDialog = new SelfOnlyDialog(MessageActivity.this);
								selfOnlyDialog.setTitle("提示");
								selfOnlyDialog.setMessage("未读消息无法删除");
								selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
									
									@Override
									public void onYesOnlyClick() {
										selfOnlyDialog.dismiss();
									}
								});
								selfOnlyDialog.show();
							}
						}
					} else {
						// No unread rows chosen: a request is sent only if at least one read row
						// was chosen, so an empty selection does nothing.
						if(!TextUtils.isEmpty(dataIdStr)){
							getSubmit();
						}
					}
				}
			}
		});
		
	}
	
	/**
	 * Callers must set doType and dataIdStr first; the reply is handled by Dohandler.
	 */
	public void getSubmit(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> objKeyValue = new HashMap<String, String>();
		objKeyValue.put("doType", ""+doType);
		objKeyValue.put("dataIdStr", dataIdStr+"");
		new AsyncHttpHelper<Empty_>(MessageActivity.this, Dohandler, "/msgDo", Empty_.class, objKeyValue).doPost();
	}

	@SuppressLint("HandlerLeak")
	private Handler Dohandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			// 请求失败 则ErrorMsg String类型  stateCode int类型  为了统一写在内部(专有的)
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String ErrorMsg = data.getString("msg");
				alarmError(errorNum, ErrorMsg);
				return;
			}
			if (doType == 2) {
				Toast.makeText(MessageActivity.this, "删除成功！", Toast.LENGTH_SHORT)
				.show();
			} else {
				Toast.makeText(MessageActivity.this, "操作成功！", Toast.LENGTH_SHORT)
				.show();
			}
			Refresh();
		}
	};


	/**
	 * Requests currentPage*20 rows with no page number, so one reply covers every page loaded so
	 * far; after page 3 it asks for 60.
	 */
	public void Refresh(){
		int pageSize = currentPage*20;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> objKeyValue = new HashMap<String, String>();
		objKeyValue.put("pageSize", ""+pageSize);
		new AsyncHttpHelper<Messages>(MessageActivity.this, Rhandler, "/msgListQry", Messages.class, objKeyValue).doPost();
	}

	@SuppressLint("HandlerLeak")
	private Handler Rhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Messages result = (Messages) data.getSerializable("result");
			// 请求失败 则ErrorMsg String类型  stateCode int类型  为了统一写在内部(专有的)
			if (result == null) {
				int stateCode = data.getInt("errorNum");
				String ErrorMsg = data.getString("msg");
				alarmError(stateCode, ErrorMsg);
				return;
			}

			if (msgList != null) {
				msgList.clear();
			}
			if (result.getMsgList() != null) {
				msgList.addAll(result.getMsgList());
			}
			// Resetting the adapter redraws the list from its top.
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	};
	
	/**
	 * Counts the chosen rows: any chosen row colors both action buttons biaotilan, otherwise
	 * menu_color. Only the color changes; the buttons stay clickable.
	 */
	private void btnColor() {
		int count = 0;
		for(int a=0;a<msgList.size();a++){
			if(msgList.get(a).isChoose()){
				count++;
			}
		}
		if(count > 0){
			btn_sign.setTextColor(getResources().getColor(R.color.biaotilan));
			btn_del.setTextColor(getResources().getColor(R.color.biaotilan));
		}else{
			btn_sign.setTextColor(getResources().getColor(R.color.menu_color));
			btn_del.setTextColor(getResources().getColor(R.color.menu_color));
		}
	}

	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		listView = (RefreshListView) findViewById(R.id.list);
		ly_bottom = (LinearLayout) findViewById(R.id.ly_bottom);
		btn_choose = (TextView) findViewById(R.id.btn_choose);
		btn_sign = (TextView) findViewById(R.id.btn_sign);
		btn_del = (TextView) findViewById(R.id.btn_del);
		msgList = new ArrayList<MsgList>();
		adapter = new MessageAdapter(MessageActivity.this,msgList);
		btn_yidu = (ImageView) findViewById(R.id.btn_yidu);
	}
	
	/**
	 * Handles the first-page reply. It stores both page counters, replaces the rows or hides the
	 * list when the reply has none, and installs the refresh listener again on every reply.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle data = msg.getData();
			Messages result = (Messages) data.getSerializable("result");
			//请求失败 则ErrorMsg String类型  stateCode int类型  为了统一写在内部(专有的)
			if (result == null) {
				int stateCode = data.getInt("errorNum");
				String ErrorMsg = data.getString("msg");
				alarmError(stateCode, ErrorMsg);
				return;
			}
			//获得当前请求的是第几页
			currentPage = result.getCurrentPage();
			//获得总共有多少页
			pageCount = result.getPageCount();
			if (msgList != null) {
				msgList.clear();
			}
			
			if (result.getMsgList() != null) {
				listView.setVisibility(View.VISIBLE);
				msgList.addAll(result.getMsgList());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				listView.setVisibility(View.GONE);
			}
			
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String,String> objKeyValue = new HashMap<String,String>();
					objKeyValue.put("pageSize", "20");
					objKeyValue.put("symbol", "1");
					objKeyValue.put("currentPage", "1");
					String result = HttpHelper.getInstance().doPost("/msgListQry", objKeyValue);
					// The string "login" marks a reply that needs a new login. Looper.prepare lets
					// LoginHandler run on this thread, and Looper.loop blocks here until that
					// looper quits.
					if("login".equals(result)){
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = MessageActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return result;
				}
				@Override
				public void refreshed(Object result) {
					// Code "000000" counts as success; any other code is shown in a dialog. An
					// empty or missing list keeps the old rows. Edit-mode flags are then reapplied
					// to every row.
					String json = (String) result;
					JsonDataParser<Messages> parser = new JsonDataParser<Messages>();
					Messages info = parser.parse(json, Messages.class);
					if (info == null) return;
					
					if(!"000000".equals(info.getCode())){
						DialogUtil.showDialog(MessageActivity.this, info, false);
						return;
					}
					
					// 刷新数据
					List<MsgList> reSelect = info.getMsgList();
					if (reSelect != null && reSelect.size() > 0) {
						msgList.clear();
						msgList.addAll(reSelect);
						adapter.notifyDataSetChanged();
					}
					
					if (isClick) {
						for(int a=0;a<msgList.size();a++){
							msgList.get(a).setShow(true);
						}
						adapter.notifyDataSetChanged();
					}else{
						//取消
						for(int a=0;a<msgList.size();a++){
							msgList.get(a).setShow(false);
							msgList.get(a).setChoose(false);
							isAll = false;
							btn_choose.setCompoundDrawables(unselectedDrawable, null, null, null);
						}
						adapter.notifyDataSetChanged();
					}
				}
				
				@Override
				public void more() {
					// 加载更多
					Map<String,String> objKeyValue = new HashMap<String,String>();
					objKeyValue.put("symbol", "2");
					if(currentPage >= pageCount){ //当前请求的是第几页  超过总页数时  就请求总页数 +1
						objKeyValue.put("currentPage", (pageCount+1)+"");
					} else {
						objKeyValue.put("currentPage", (currentPage+1)+"");
					}
					objKeyValue.put("pageSize", "20");
					new AsyncHttpHelper<Messages>(MessageActivity.this, moreHandler, "/msgListQry", Messages.class, objKeyValue).doPost();
				}
			});
		}
	};
	/**
	 * Appends rows instead of replacing them, and calls finishFootView on both the success and
	 * failure paths. It never touches loadImgLinear, because more never shows it.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			Messages result = (Messages) data.getSerializable("result");
			//请求失败 则ErrorMsg String类型  stateCode int类型  为了统一写在内部(专有的)
			if (result == null) {
				int stateCode = data.getInt("errorNum");
				String ErrorMsg = data.getString("msg");
				alarmError(stateCode, ErrorMsg);
				listView.finishFootView();
				return;
			}
			//将当前请求的页数给currentPage
			currentPage = result.getCurrentPage();

			if (result.getMsgList() != null && result.getMsgList().size() > 0) {
				msgList.addAll(result.getMsgList());
				adapter.notifyDataSetChanged();
			}

			if (isClick) {
				for(int a=0;a<msgList.size();a++){
					msgList.get(a).setShow(true);
				}
				adapter.notifyDataSetChanged();
			}else{
				//取消
				for(int a=0;a<msgList.size();a++){
					msgList.get(a).setShow(false);
					msgList.get(a).setChoose(false);
					isAll = false;
					btn_choose.setCompoundDrawables(unselectedDrawable, null, null, null);
				}
				adapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}
	};

	/**
	 * Code 3 only shows the message. Code 4 shows it and opens LoginActivity when confirmed. Any
	 * other code shows nothing.
	 */
	public void alarmError(int stateCode, String ErrorMsg) {
		if (stateCode == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(ErrorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (stateCode == 4) {
			selfOnlyDialog = new SelfOnlyDialog(MessageActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(ErrorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(MessageActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * Closes the activity when the title back button is tapped.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			MessageActivity.this.finish();
		}
	};
	
}
