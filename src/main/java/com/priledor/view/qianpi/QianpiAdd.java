/*
 * Builds a form for creating a new approval item: a name, a description, one type, one approver
 * and any number of report recipients, which it sends to the "/qianpiAdd" endpoint. onCreate
 * inflates the layout and the three popups, then getData starts three async GET requests whose
 * handlers fill the number label, the type popup, the approver popup and the recipient checkbox
 * list. Picks from the popups are written into shared fields (type_id, sign_u_id,
 * tempu_report_u_idStr, real_nameStr, report_u_idStr) that sendSubmit checks and sends. While any
 * popup is shown, the window is dimmed to alpha 0.3, and every close path sets it back to 1.0.
 */
package com.priledor.view.qianpi;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.belrara.model.OddNum;
import com.belrara.model.TypeItem;
import com.belrara.model.TypeList;
import com.belrara.model.UserItem;
import com.belrara.model.UserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with ExitApp and relies on AsyncHttpHelper to post results to its Handlers as a
 * Bundle with "result", or with "errorNum" and "msg" when "result" is absent.
 */
public class QianpiAdd extends Activity {

	private RelativeLayout qianpi_rl;
	private EditText name, description;

	/**
	 * Pair 1 is the type picker and pair 2 is the approver picker. The windows are only built once
	 * the matching list arrives non-empty, so they stay null until then.
	 */
	private ListView4ScrollView popListView1,popListView2;
	private SimpleAdapter popAdapter1,popAdapter2;
	private PopupWindow popWindow1;
	private PopupWindow popWindow2;
	private PopupWindow optiongWindow;
	/**
	 * Read once in onCreate and used to size every popup to full width and at most a third of the
	 * screen height.
	 */
	private int screenWidth, screenHeight;

	List<TypeItem> typeItem;// 类型列表
	private List<UserItem> userItems;// 审批人
	/**
	 * The tempu_ string is the recipient ids ticked so far, each followed by ","; report_u_idStr
	 * only gets this value when the popup's confirm button is pressed, and real_nameStr holds the
	 * names, each followed by ";".
	 */
	private String tempu_report_u_idStr = "";
	private String report_u_idStr = "";
	private String real_nameStr = "";
	private TextView reportRealNameStr;
	private String typeName,userName;
	private View optionPopup = null;
	private View popView1 = null;
	private Button v1, cancelButton1;
	private TextView leixing, shenhe_name;
	/**
	 * 0 means no type is chosen yet, and sendSubmit refuses to send while it is 0.
	 */
	private int type_id = 0;
	private View popView2 = null;
	private Button v2, cancelButton2;
	/**
	 * Approver user id; 0 means none is chosen, which sendSubmit also rejects.
	 */
	private int sign_u_id = 0;
	
	private LinearLayout optionLinear;
	private Button confirmButton, cancelButton;
	private LinearLayout loadImgLinear;

	private TextView odd_num;
	/**
	 * Shows the number returned by "/qianpiOddNum" in odd_num; on failure it passes errorNum and
	 * msg to alarmError.
	 */
	private Handler handlerOddNum = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			OddNum odd = (OddNum) bundle.getSerializable("result");
			if (null == odd) {
				int errorNum = bundle.getInt("errorNum");
				String value = bundle.getString("msg");
				alarmError(errorNum, value);
			} else {
				odd_num.setText("" + odd.getOdd_num());
			}
		}
	};

	/**
	 * Turns the type list into a single-column adapter under the key "view1" and builds popWindow1
	 * for it. An empty or null list leaves popWindow1 unset, which initClick guards against.
	 */
	private Handler handlerType = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			TypeList mtdList = (TypeList) bundle.getSerializable("result");
			if (null == mtdList) {
				// 当控件为空时传达错误信息
				int errorNum = bundle.getInt("errorNum");
				String value = bundle.getString("msg");
				alarmError(errorNum, value);
			} else {
				typeItem = mtdList.getTypeList();
				if (null != typeItem && !typeItem.isEmpty()) {
					List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
					if (typeItem != null) {
						for (int i = 0; i < typeItem.size(); i++) {
							TypeItem item = typeItem.get(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", item.getName());
							dataList.add(map);
						}
					}
					// Above three entries, the popup height is capped at a third of the screen
					// (for example, 1920 px tall gives 640 px); otherwise it wraps its content.
					if (typeItem.size()>3) {
						popWindow1 = new PopupWindow(popView1, screenWidth,
								screenHeight / 3);
					} else {
						popWindow1 = new PopupWindow(popView1, screenWidth,
								LayoutParams.WRAP_CONTENT);
					}
					popAdapter1 = new SimpleAdapter(QianpiAdd.this, dataList,
							R.layout.pop_list_item, new String[] { "view1" },
							new int[] { R.id.tv_view }) {
					};
					popListView1.setAdapter(popAdapter1);
					popListView1
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The index into typeItem is the list position, since dataList
									// was built in the same order.
									type_id = (int) typeItem.get(position)
											.getId();
									typeName = typeItem.get(position).getName();
									leixing.setText(typeName);
									popWindow1.dismiss();
									// Dismiss also fires the listener set in setPop1; both set the
									// window back to full opacity.
									WindowManager.LayoutParams params = getWindow()
											.getAttributes();
									params.alpha = 1.0f;
									getWindow().setAttributes(params);
								}
							});
				}
			}
		}
	};

	/**
	 * Handles "/qianpiUserQry". The same user list feeds two pickers: a row with a checkbox per
	 * user in optionLinear for multi-select recipients, and popWindow2 for the single approver.
	 */
	private Handler handlerUser = new Handler() {
		public void handleMessage(Message msg) {
			// Hides the loading view shown by getData. This handler and handlerAdd hide it, while
			// handlerOddNum and handlerType do not.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			UserList mtdList = (UserList) bundle.getSerializable("result");
			if (null == mtdList) {
				// 当控件为空时传达错误信息
				int errorNum = bundle.getInt("errorNum");
				String value = bundle.getString("msg");
				alarmError(errorNum, value);
			} else {
				userItems = mtdList.getUserList();
				List<String> reportTitleList = new ArrayList<String>();
				List<String> reportValueList = new ArrayList<String>();
					reportTitleList.add("请选择");
					reportValueList.add("");
				if (userItems != null) {
					for (int i = 0; i < userItems.size(); i++) {
						UserItem item = userItems.get(i);
							reportTitleList.add(item.getRealName());
							reportValueList.add(""+item.getUserId());
							// Each user adds two children to optionLinear: a horizontal row
							// holding the name and its checkbox, then a 1 px gray divider.
							LinearLayout ll = new LinearLayout(QianpiAdd.this);
							LinearLayout.LayoutParams textVP = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT,
									LinearLayout.LayoutParams.WRAP_CONTENT);
							ll.setLayoutParams(textVP);
							ll.setPadding(30, 10, 30, 10);
							ll.setOrientation(LinearLayout.HORIZONTAL);

							TextView tv = new TextView(QianpiAdd.this);
							LinearLayout.LayoutParams optionSize = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT, 1);
							tv.setLayoutParams(optionSize);
							tv.setBackgroundResource(R.drawable.list_click_bg);
							tv.setTextSize(14);
							tv.setText(item.getRealName());
							ll.addView(tv);

							optionLinear.addView(ll);

							CheckBox cb = new CheckBox(QianpiAdd.this);
							// The tag carries both id and name so checkedUser can work without a
							// lookup, for example "7|A"; checkedUser splits it on "|".
							cb.setTag(item.getUserId() + "|" + item.getRealName());
							cb.setButtonDrawable(R.drawable.checkbox_bg_drawable);
							cb.setPadding(0, 15, 0, 15);
							cb.setOnCheckedChangeListener(checkedUser);
							ll.addView(cb);

							View gxw = new View(QianpiAdd.this);
							LinearLayout.LayoutParams lineVP = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.FILL_PARENT, 1);
							gxw.setLayoutParams(lineVP);
							gxw.setBackgroundColor(getResources().getColor(
									R.color.gray));
							optionLinear.addView(gxw);
					}
				}
				// Second pass over the same list for the approver popup, sized with the same
				// more-than-three rule as the type popup.
				if (null != userItems && !userItems.isEmpty()) {
					List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
					if (userItems != null) {
						for (int i = 0; i < userItems.size(); i++) {
							UserItem item = userItems.get(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", item.getRealName());
							dataList.add(map);
						}
					}
					if (userItems.size()>3) {
						popWindow2 = new PopupWindow(popView2, screenWidth,
								screenHeight / 3);
					} else {
						popWindow2 = new PopupWindow(popView2, screenWidth,
								LayoutParams.WRAP_CONTENT);
					}
					popAdapter2 = new SimpleAdapter(QianpiAdd.this, dataList,
							R.layout.pop_list_item, new String[] { "view1" },
							new int[] { R.id.tv_view }) {
					};
					popListView2.setAdapter(popAdapter2);
					popListView2
							.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// Position maps straight into userItems, because dataList
									// follows the same order.
									sign_u_id = (int)userItems.get(position).getUserId();
									userName = userItems.get(position).getRealName();
									shenhe_name.setText(userName);
									popWindow2.dismiss();
									WindowManager.LayoutParams params = getWindow()
											.getAttributes();
									params.alpha = 1.0f;
									getWindow().setAttributes(params);
								}
							});
				}
			}
			
		}
	};
	
	/**
	 * Keeps the pending recipient strings in step with each checkbox. Checking appends; unchecking
	 * rebuilds both strings without the matching entry.
	 */
	CompoundButton.OnCheckedChangeListener checkedUser = new CompoundButton.OnCheckedChangeListener() {
		
		public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
			String str = String.valueOf(btn.getTag());
			String ss = "";
			// arr[0] is the user id and arr[1] is the name taken from the tag set in handlerUser.
			String[] arr = (ss + str).split("\\|");
			String u_id = arr[0];// u_id
			String real_name = arr[1];// 真实名
			if (isChecked) {
				// Example: checking ids 7 then 9 gives "7,9," and the names joined the same way
				// with ";".
				tempu_report_u_idStr = tempu_report_u_idStr + u_id + ",";
				real_nameStr = real_nameStr + real_name + ";";
			} else {
				// Unchecking 7 from "7,9," splits to ["7","9"] (split drops the trailing empty
				// piece) and rebuilds "9,". Every entry equal to the id is dropped, and an empty
				// result stays "".
				String[] dayarrs1 = tempu_report_u_idStr.split(",");
				String temps1 = "";
				for (int j = 0; j < dayarrs1.length; j++) {
					if (dayarrs1[j].equals(u_id)) {
					} else {
						temps1 = temps1 + dayarrs1[j] + ",";
					}
				}
				tempu_report_u_idStr = temps1;
				// Names are matched by value, so unchecking one user removes every entry with the
				// same real name.
				String[] dayarrs2 = real_nameStr.split("\\;");
				String temps2 = "";
				for (int j = 0; j < dayarrs2.length; j++) {
					if (dayarrs2[j].equals(real_name)) {
					} else {
						temps2 = temps2 + dayarrs2[j] + ";";
					}
				}
				real_nameStr = temps2;
			}
		}
	};

	// 发布事项
	private Handler handlerAdd = new Handler() {
		// Handles the "/qianpiAdd" reply. On failure it re-enables the send button so the user can
		// retry; on success it shows a toast and closes this screen.
		public void handleMessage(Message message) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = message.getData();
			Empty_ emptyInfo = (Empty_) bundle.getSerializable("result");
			if (null == emptyInfo) {
				// 当为空时传达错误信息
				int errorNum = bundle.getInt("errorNum");
				String value = bundle.getString("msg");
				// 发送框可用
				sendButton.setEnabled(true);
				alarmError(errorNum, value);
			} else {
				Toast.makeText(QianpiAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
				// Finishes the activity held in LoginHandler.activity1, opens Qianpi with extra
				// "type" = 1, then finishes this one.
				LoginHandler.activity1.finish();
				Intent qianpi = new Intent();
				qianpi.setClass(QianpiAdd.this, Qianpi.class);
				qianpi.putExtra("type", 1);
				startActivity(qianpi);
				finish();
			}
		}
	};
	
	private RadioButton backButton;
	private Button sendButton;// 发送按钮

	/**
	 * The order matters: the custom title feature must be requested before setContentView, popup
	 * views must exist before getData's replies arrive, and loadImgLinear must be found before
	 * getData shows it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qianpi_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(
				R.id.top_title);
		top_title.setText("新增审批");
		
		sendButton = (Button) getWindow().findViewById(
				R.id.top_caozuo);
		sendButton.setText(R.string.send_button);
		sendButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// 发送按钮不可用防止多次点击
				sendButton.setEnabled(false);
				sendButton.setBackgroundResource(R.drawable.btn_shape_sumbit_gray2);
				sendSubmit();
			}
		});
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		leixing = (TextView) findViewById(R.id.leixing);
		shenhe_name = (TextView) findViewById(R.id.shenhe_name);
		qianpi_rl = (RelativeLayout) findViewById(R.id.qianpi_rl);

		odd_num = (TextView) findViewById(R.id.odd_num);
		reportRealNameStr = (TextView) findViewById(R.id.reportRealNameStr);
		reportRealNameStr.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// A new window is built on each tap around optionPopup. That view is inflated
				// later in onCreate, but before any tap can happen, so the same checkbox list (and
				// its ticked state) is reused.
				optiongWindow = new PopupWindow(optionPopup, screenWidth,
						screenHeight / 3);
				// userItems stays null until handlerUser stores a list; before then only a toast
				// is shown.
				if (null != userItems) {
					optiongWindow.setFocusable(true);// 获取焦点
					optiongWindow.setBackgroundDrawable(new BitmapDrawable());
					optiongWindow.showAtLocation(qianpi_rl, Gravity.BOTTOM, 0,
							0);
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 0.3f;
					getWindow().setAttributes(params);
					optiongWindow
							.setOnDismissListener(new PopupWindow.OnDismissListener() {
								public void onDismiss() {
									WindowManager.LayoutParams params = getWindow()
											.getAttributes();
									params.alpha = 1.0f;
									getWindow().setAttributes(params);
								}
							});
				} else {
					Toast.makeText(QianpiAdd.this, "暂无可选报备人", Toast.LENGTH_SHORT).show();
				}
			}
		});

		name = (EditText) findViewById(com.hekr.push.R.id.name);
		description = (EditText) findViewById(R.id.description);

		// Inflates both single-select popups now, so that handlerType and handlerUser can attach
		// adapters to popListView1 and popListView2.
		setPopD();

		optionPopup = getLayoutInflater()
				.inflate(R.layout.checkbox_user_popup, null);
		optionLinear = (LinearLayout) optionPopup
				.findViewById(R.id.optionLinear);// 报备 列表checkbox
		confirmButton = (Button) optionPopup.findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Confirm commits the pending ids to report_u_idStr, which is what sendSubmit
				// sends. Cancel only closes the window, so the ticks and the pending strings stay
				// as they were.
				report_u_idStr = tempu_report_u_idStr;
				if (real_nameStr != "") {
					reportRealNameStr.setText(real_nameStr.substring(0,
							real_nameStr.length()));
				} else {
					reportRealNameStr.setText(real_nameStr);
				}
				optiongWindow.dismiss();
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		cancelButton = (Button) optionPopup.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				optiongWindow.dismiss();
				WindowManager.LayoutParams params = getWindow()
						.getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		// The three requests run asynchronously and their handlers may arrive in any order;
		// initClick only registers listeners that check the data when tapped.
		getData();
		initClick();
	}

	/**
	 * Both pickers check their list first because popWindow1 and popWindow2 are only created for
	 * non-empty lists; otherwise a dialog says there is nothing to choose.
	 */
	private void initClick() {
		leixing.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (null == typeItem || typeItem.isEmpty()) {
					selfOnlyDialog = new SelfOnlyDialog(QianpiAdd.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有类型可以选择");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					setPop1();
				}
			}
		});
		
		shenhe_name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (null == userItems || userItems.isEmpty()) {
					selfOnlyDialog = new SelfOnlyDialog(QianpiAdd.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有审核人可以选择");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					setPop2();
				}
			}
		});

	}

	/**
	 * Shows the type popup from the bottom of qianpi_rl with focus and a background drawable, and
	 * dims the activity window to alpha 0.3 until it is dismissed.
	 */
	private void setPop1() {
		popWindow1.setFocusable(true);// 获取焦点
		popWindow1.setBackgroundDrawable(new BitmapDrawable());
		popWindow1.showAtLocation(qianpi_rl, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
		popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
	}
	
	/**
	 * Same as setPop1 but for the approver popup.
	 */
	private void setPop2() {
		popWindow2.setFocusable(true);
		popWindow2.setBackgroundDrawable(new BitmapDrawable());
		popWindow2.showAtLocation(qianpi_rl, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
		popWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Both popups use the same main_xm_popup layout, inflated twice, and each has two buttons (v
	 * and cancelButton) that close it and reset the window alpha.
	 */
	private void setPopD() {
		popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
		v1 = (Button) popView1.findViewById(R.id.v);
		v1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popWindow1.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
		cancelButton1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popWindow1.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		
		popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
		v2 = (Button) popView2.findViewById(R.id.v);
		v2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popWindow2.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
		cancelButton2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popWindow2.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Checks in order: name, description, type, approver. The first failure shows its own dialog
	 * and stops, and every path returns false; the caller ignores the value.
	 */
	@SuppressWarnings("unchecked")
	private boolean sendSubmit() {
		String nameStr = name.getText().toString();
		String descStr = description.getText().toString();
		if (nameStr.length()==0) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入事项名称");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							// 发送框可用
							sendButton.setEnabled(true);
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		else if (descStr.length()==0) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入事项描述");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							// 发送框可用
							sendButton.setEnabled(true);
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		} else if (type_id==0) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择类型");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							// 发送框可用
							sendButton.setEnabled(true);
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		} else if (sign_u_id==0) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择审核人");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							// 发送框可用
							sendButton.setEnabled(true);
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		} else {
			// When Util.isFastDoubleClick() reports true, nothing is sent and the method returns
			// at once.
			if (Util.isFastDoubleClick()) {
				return false;
			} else {
				loadImgLinear.setVisibility(View.VISIBLE);
				// All values go as strings; report_u_idStr is the committed comma-terminated id
				// list, for example "7,9,", or "" when no recipient was confirmed.
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("name", nameStr);
				params.put("type_id", ""+type_id);
				params.put("sign_u_id", ""+sign_u_id);
				params.put("report_u_idStr", report_u_idStr);
				params.put("description", descStr);
				// 提交审批
				@SuppressWarnings("rawtypes")
				AsyncHttpHelper asyncHttp = new AsyncHttpHelper(
						QianpiAdd.this, handlerAdd, "/qianpiAdd", Empty_.class, params);
				asyncHttp.doGet();
			}
			return false;
		}
	}
	/**
	 * Starts three independent GETs that share the same empty params map, each with its own
	 * handler and result class.
	 */
	@SuppressWarnings("unchecked")
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, Object> params = new HashMap<String, Object>();
		AsyncHttpHelper asyncHttpHelper2 = new AsyncHttpHelper(
				QianpiAdd.this, handlerOddNum, "/qianpiOddNum", OddNum.class,
				params);
		asyncHttpHelper2.doGet();
		AsyncHttpHelper asyncHttpHelper = new AsyncHttpHelper(
				QianpiAdd.this, handlerType, "/qianpiTypeQry", TypeList.class,
				params);
		asyncHttpHelper.doGet();
		AsyncHttpHelper asyncHttpHelper3 = new AsyncHttpHelper(
				QianpiAdd.this, handlerUser, "/qianpiUserQry", UserList.class,
				params);
		asyncHttpHelper3.doGet();
	}
	
	/************ 如果失败返回信息的处理 ************/
	public void alarmError(int errorNum, String msg) {
		// Only codes 3 and 4 show a dialog with the server message; code 4 also opens
		// LoginActivity when confirmed, and any other code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent in = new Intent(QianpiAdd.this, LoginActivity.class);
							startActivity(in);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Back opens the confirm dialog instead of closing. The method returns false for every key,
	 * back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	/**
	 * Asks before leaving; only the confirm button finishes the activity, and cancel just closes
	 * the dialog.
	 */
	private void back(){
		selfDialog = new SelfDialog(QianpiAdd.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				selfDialog.dismiss();
				finish();
			}
		});
		selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
			@Override
			public void onNoClick() {
				selfDialog.dismiss();
			}
		});
		selfDialog.show();
	}
	
	/**
	 * One field per dialog kind is shared by every method, so a new dialog replaces the reference
	 * to the previous one, and the listeners dismiss whichever dialog is in the field.
	 */
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * The title-bar back button goes through the same confirm dialog as the hardware back key.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		
		public void onClick(View v) {
			back();
		}
	};
}
