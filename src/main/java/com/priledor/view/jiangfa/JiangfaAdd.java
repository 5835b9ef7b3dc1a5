/*
 * Screen for adding a record that pairs one person from a list with one type from a second list,
 * plus a free-text description. onCreate inflates both popup views first, then fires two GET
 * requests (/branchQry for people, /jiangfaSet for types). Each response handler fills its popup
 * list and builds its PopupWindow, so the PopupWindows exist only once their data has arrived.
 * Picking a row stores an id and shows its label, and the send button validates both ids before a
 * GET to /jiangfaAdd. The success path, the back button and the back key all reopen
 * JiangfaMainActivity with the "type" extra this screen received, then finish.
 */
package com.priledor.view.jiangfa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.UserItem;
import com.belrara.model.UserList;
import com.jieguanyi.R;
import com.priledor.view.JiangfaMainActivity;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiangfaAdd extends Activity {
	/**
	 * Both stay 0 until a row is picked in the matching popup; sendSubmit reads 0 as "nothing
	 * chosen".
	 */
	private int u_id = 0, j_id = 0;
	private String u_name = "", j_name = "";
	private RadioButton backButton;
	private TextView spinner1, spinner2;
	private RelativeLayout jiangfa_rl;
	private EditText description;
	private int screenWidth, screenHeight;
	/**
	 * Null until the matching response handler builds them; the confirm and cancel buttons and
	 * setPop1/setPop2 dereference them.
	 */
	private PopupWindow popWindow1, popWindow2;
	private LinearLayout loadImgLinear;

	// pop
	private SimpleAdapter popAdapter1, popAdapter2;
	private ListView4ScrollView popListView1, popListView2;
	private SelfOnlyDialog selfOnlyDialog;
	private Button cancelButton1,cancelButton2, confirmButton1, confirmButton2, sendButton;

	/**
	 * Copied from the launching intent's "type" extra and passed back to JiangfaMainActivity on
	 * every exit path, so that screen can restore its state.
	 */
	private int changeType = 0;
	private View popView1 = null;

	private int type_id = 0;

	private View popView2 = null;

	private int sign_u_id = 0;

	/**
	 * Filled by the /branchQry handler; row positions in popListView1 index this list directly.
	 */
	List<UserItem> userItems;
	private List<NameItem> nameItem;
	private String userName, typeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, or the custom title feature cannot
        // be requested.
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.jiangfa_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);// 自定义标题
        
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText(R.string.jiangfa_title);

		backButton.setOnClickListener(backPage);
		// Width sizes both popups; height caps them at a third of the screen when they hold more
		// than three rows.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		jiangfa_rl = (RelativeLayout) findViewById(R.id.jiangfa_rl);
		spinner1 = (TextView) findViewById(R.id.spinner1);
		spinner2 = (TextView) findViewById(R.id.spinner2);
		description = (EditText) findViewById(R.id.description);
		// Must run before getData, because the response handlers wrap popView1/popView2 in
		// PopupWindows and attach adapters to their list views.
		setPopD();

		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("type")) {
			changeType = bundle.getInt("type");
		}
		
		getData();
		initClick();
    }
    
    private void initClick() {

		spinner1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-empty userItems means the handler has already built popWindow1 in the same
				// pass, so setPop1 never sees a null window. A null list (no response yet) or an
				// empty one shows a dialog instead.
				if(userItems==null||userItems.isEmpty()){
					selfOnlyDialog = new SelfOnlyDialog(JiangfaAdd.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有奖罚对象可以选择");
					selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
						
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
					return;
				}else {
					setPop1();
				}
				
			}
		});

		spinner2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same guard for the type list; a non-empty nameItem implies popWindow2 exists.
				if(nameItem==null||nameItem.isEmpty()){
					selfOnlyDialog = new SelfOnlyDialog(JiangfaAdd.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有奖罚类型可以选择");
					selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
						
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
					return;
				}else {
					setPop2();
				}
				
			}
		});
	}
    
    /**
     * Both ids are checked before the double-click test, so a missing choice always raises its
     * dialog. Only a fully valid tap is throttled. Every path returns false; the click listener
     * ignores the result.
     */
    private boolean sendSubmit() {
		if (u_id == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择奖惩对象");

			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if (j_id == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择奖惩类型");

			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if (Util.isFastDoubleClick()) {
			return false;
		}

		// Loading overlay stays up until handlerAdd hides it.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", u_id + "");
		map.put("j_id", j_id + "");
		// Appending "" turns the Editable into a String; an empty field sends an empty
		// description.
		map.put("description", description.getText() + "");
		new AsyncHttpHelper<Empty_>(this, handlerAdd, "/jiangfaAdd", Empty_.class, map).doGet();

		return false;
	}
    
    private void getData() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// Both requests share one empty parameter map. Only handlerJiangfaSet hides the loading
		// overlay.
		new AsyncHttpHelper<UserList>(this, handler, "/branchQry", UserList.class, hashMap).doGet();

		new AsyncHttpHelper<NameList>(this, handlerJiangfaSet, "/jiangfaSet", NameList.class, hashMap).doGet();
	}
    
    /**
     * A null "result" means the request failed, and the bundle then carries errorNum and msg for
     * alarmError. Any non-null result counts as success, since Empty_ has no fields read here.
     */
    private Handler handlerAdd = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);
			Bundle bd = msg.getData();
			Empty_ errorRecord = (Empty_) bd.getSerializable("result");
			if (errorRecord == null) {
				int errorNum = bd.getInt("errorNum");
				String errStr = bd.getString("msg");
				alarmError(errorNum, errStr);
			} else {
				Toast.makeText(JiangfaAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(JiangfaAdd.this, JiangfaMainActivity.class);
				intent.putExtra("type", changeType);
				startActivity(intent);
				finish();
			}
		}
	};
	/**
	 * Builds popup 1 from the person list. A null or empty list returns early, leaving popWindow1
	 * null, which the spinner1 guard covers.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			Bundle bd = msg.getData();
			UserList errorRecord = (UserList) bd.getSerializable("result");
			if (errorRecord == null) {
				int errorNum = bd.getInt("errorNum");
				String errStr = bd.getString("msg");
				alarmError(errorNum, errStr);
			} else {
				userItems = errorRecord.getUserList();
				if (userItems == null || userItems.isEmpty()) {
					return;
				} else {
					List<Map<String, String>> listPopupWindow = new ArrayList<Map<String, String>>();

					if (userItems != null) {
						for (int i = 0; i < userItems.size(); i++) {
							UserItem item = userItems.get(i);
							Map<String, String> map = new HashMap<String, String>();
							// Each row is a one-key map: "view1" holds the real name, bound to
							// R.id.tv_view in pop_list_item.
							map.put("view1", item.getRealName());
							listPopupWindow.add(map);
						}
					}

					// Example: with 5 people on a 1920-pixel-high screen, the popup is 640 pixels
					// high and scrolls. With 3 or fewer people, it wraps its content.
					if (userItems.size() > 3) {
						popWindow1 = new PopupWindow(popView1, screenWidth, screenHeight / 3);
					} else {
						popWindow1 = new PopupWindow(popView1, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					popAdapter1 = new SimpleAdapter(JiangfaAdd.this, listPopupWindow, R.layout.pop_list_item, new String[] { "view1" },
							new int[] { R.id.tv_view }) {
					};
					popListView1.setAdapter(popAdapter1);
					popListView1.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							
							// Rows were added in userItems order, so position maps straight back
							// to the item.
							u_id = (int) userItems.get(position).getUserId();
							u_name = userItems.get(position).getRealName();
							spinner1.setText(u_name);

							popWindow1.dismiss();
							// Restores full opacity after setPop1 dimmed the window to 0.3.
							WindowManager.LayoutParams params = getWindow().getAttributes();
							params.alpha = 1f;
							getWindow().setAttributes(params);
						}
					});

				}
			}
		};
	};
	
	/**
	 * Same flow as the person handler, for the type list and popup 2, keyed on getId and getName.
	 */
	private Handler handlerJiangfaSet = new Handler() {

		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bd = msg.getData();
			NameList errorRecord = (NameList) bd.getSerializable("result");
			if (errorRecord == null) {
				int errorNum = bd.getInt("errorNum");
				String errStr = bd.getString("msg");
				alarmError(errorNum, errStr);
			} else {
				nameItem = errorRecord.getNameList();
				if (nameItem == null || nameItem.isEmpty()) {
					return;
				} else {
					List<Map<String, String>> listPopupWindow = new ArrayList<Map<String, String>>();

					if (nameItem != null) {
						for (int i = 0; i < nameItem.size(); i++) {
							NameItem item = nameItem.get(i);
							Map<String, String> map = new HashMap<String, String>();
							map.put("view1", item.getName());
							listPopupWindow.add(map);
						}
					}

					// Uses the same more-than-three rule as popup 1 for its height.
					if (nameItem.size() > 3) {
						popWindow2 = new PopupWindow(popView2, screenWidth, screenHeight / 3);
					} else {
						popWindow2 = new PopupWindow(popView2, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
					}
					popAdapter2 = new SimpleAdapter(JiangfaAdd.this, listPopupWindow, R.layout.pop_list_item, new String[] { "view1" },
							new int[] { R.id.tv_view }) {
					};
					popListView2.setAdapter(popAdapter2);
					popListView2.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

							// Position indexes nameItem because rows were built in its order.
							j_id = (int) nameItem.get(position).getId();
							j_name = nameItem.get(position).getName();
							spinner2.setText(j_name);

							popWindow2.dismiss();
							WindowManager.LayoutParams params = getWindow().getAttributes();
							params.alpha = 1f;
							getWindow().setAttributes(params);
						}
					});

				}
			}

		};
	};
	
	
	/**
	 * Only codes 3 and 4 show anything; every other code is dropped silently. Code 3 shows msg in
	 * a one-button dialog. Code 4 also opens LoginActivity once the dialog is confirmed, without
	 * finishing this screen.
	 */
	public void alarmError(int errorNum, String msg) {

		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return;
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(JiangfaAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent i1 = new Intent(JiangfaAdd.this, LoginActivity.class);
					startActivity(i1);
				}
			});
			selfOnlyDialog.show();
		} else {
			return;
		}
	}
	
	/**
	 * Starts a new JiangfaMainActivity rather than returning to an earlier one, carrying
	 * changeType, then finishes this screen.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i1 = new Intent(JiangfaAdd.this, JiangfaMainActivity.class);
			i1.putExtra("type", changeType);
			startActivity(i1);
			finish();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key takes the same route as the title back button. Other keys fall
		// through to the final return.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i1 = new Intent(this, JiangfaMainActivity.class);
			i1.putExtra("type", changeType);
			startActivity(i1);
			finish();
		}
		return false;
	}
	
	/**
	 * The same popup layout is inflated twice, so each popup owns separate list, confirm and
	 * cancel views.
	 */
	private void setPopD() {
		popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
		// Confirm and cancel both only close the popup and restore opacity. The choice was already
		// stored when the row was tapped.
		confirmButton1 = (Button) popView1.findViewById(R.id.v);
		confirmButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow1.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
		cancelButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow1.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

		popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
		confirmButton2 = (Button) popView2.findViewById(R.id.v);
		confirmButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow2.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
		cancelButton2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow2.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}
	
	private void setPop1() {
		popWindow1.setFocusable(true);// 获取焦点
		// A non-null background lets a tap outside the popup dismiss it; the original comment
		// notes this.
		popWindow1.setBackgroundDrawable(new BitmapDrawable());// 点击空白处时，隐藏掉pop窗口
		popWindow1.showAtLocation(jiangfa_rl, Gravity.BOTTOM, 0, 0);// 底部
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		// Dims the activity behind the popup. The dismiss listener below undoes this for outside
		// taps, which skip the button handlers.
		params.alpha = 0.3f;
		this.getWindow().setAttributes(params);
		// The listener is replaced on each show, so only one listener is ever attached.
		popWindow1.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = JiangfaAdd.this.getWindow().getAttributes();
				params.alpha = 1f;
				JiangfaAdd.this.getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Same as setPop1, for the type popup.
	 */
	private void setPop2() {
		popWindow2.setFocusable(true);// 获取焦点
		popWindow2.setBackgroundDrawable(new BitmapDrawable());// 点击空白处时，隐藏掉pop窗口
		popWindow2.showAtLocation(jiangfa_rl, Gravity.BOTTOM, 0, 0);//底部
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.alpha = 0.3f;
		this.getWindow().setAttributes(params);
		popWindow2.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = JiangfaAdd.this.getWindow().getAttributes();
				params.alpha = 1f;
				JiangfaAdd.this.getWindow().setAttributes(params);
			}
		});
	}
}
