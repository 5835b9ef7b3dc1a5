/*
 * Edits an existing approval item that arrives in the launching Intent as a serialized QianpiItem.
 * loadInfo fills the form and the selection fields from that item, then getData sends two
 * requests; their handlers build the type picker, the reviewer picker and a checkbox list of
 * report recipients. Choices in those popups write type_id, sign_u_id and report_u_idStr, which
 * sendSubmit checks and sends with the typed name and description to "/qianpiEdit". Each popup
 * dims the window to alpha 0.3, and each way of closing it sets alpha back to 1.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.view.ViewGroup;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.QianpiItem;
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
 * 编辑审批
 */
public class QianpiEdit extends Activity {
	private RadioButton backButton;
	private Button sendButton;
	private LinearLayout loadImgLinear;
	private TextView odd_num, reportRealNameStr, leixing, shenhe_name;
	private EditText name, description;
	private RelativeLayout qianpi_rl;
	/**
	 * Read once in onCreate; every popup is full screen width, and long lists get a third of the
	 * screen height.
	 */
	private int screenWidth, screenHeight;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Ids with a trailing comma each, e.g. "12,35,". The temp string changes as checkboxes are
	 * toggled; report_u_idStr takes its value only when the confirm button is pressed, and that
	 * value is what gets sent.
	 */
	private String tempu_report_u_idStr = "", report_u_idStr = "";
	private int xz1 = 0, xz2 = 0;
	/**
	 * Names of the checked users, each ending in ";", e.g. "Li;Wang;"; shown in reportRealNameStr
	 * on confirm.
	 */
	private String real_nameStr = "";
	/**
	 * 选择人
	 */
	private PopupWindow optiongWindow;
	/**
	 * Receives one row and one divider per user from handlerUser.
	 */
	private LinearLayout optionLinear;
	private Button confirmButton, cancelButton;
	/**
	 * Inflated once in onCreate; optiongWindow is rebuilt around this same view on every tap of
	 * reportRealNameStr.
	 */
	private View optionPopup = null;

	/**
	 * Stays null until handlerType gets a non-empty type list; the leixing click guard only
	 * reaches setPop1 when typeItem is non-empty, which is exactly when this window has been
	 * built.
	 */
	private PopupWindow popWindow1;
	private SimpleAdapter popAdapter1;
	private ListView4ScrollView popListView1;
	private Button v1;
	private Button cancelButton1;
	private View popView1 = null;
	private PopupWindow popWindow2;
	private SimpleAdapter popAdapter2;
	private ListView4ScrollView popListView2;
	private Button v2;
	private Button cancelButton2;

	/**
	 * Zero means nothing chosen, and sendSubmit rejects zero for both type_id and sign_u_id;
	 * loadInfo presets them from the edited item.
	 */
	private int type_id = 0;
	private String typeName;
	private View popView2 = null;
	private int sign_u_id = 0;
	/**
	 * Id of the item being edited, sent as "signId".
	 */
	private long signId;

	private String userName;

	/**
	 * Null until the type response arrives; the leixing click guard reads this to decide whether a
	 * picker can be shown.
	 */
	List<TypeItem> typeItem;
	private List<UserItem> userItems;
	private QianpiItem oneItem;
	
	/**
	 * Runs with the type response: a null "result" sends "errorNum" and "msg" to alarmError;
	 * otherwise each type becomes a row keyed "view1" and bound to R.id.tv_view.
	 */
	private Handler handlerType = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle mData = msg.getData();
			TypeList typeList = (TypeList) mData.getSerializable("result");
			if (typeList == null) {
				int errorNum = mData.getInt("errorNum");
				String error = mData.getString("msg");
				alarmError(errorNum, error);
				return;
			}
			typeItem = typeList.getTypeList();
			if (typeItem != null && !typeItem.isEmpty()) {
				List<Map<String, Object>> listems1 = new ArrayList<Map<String, Object>>();
				if (typeItem != null) {
					for (int i = 0; i < typeItem.size(); i++) {
						TypeItem type = typeItem.get(i);
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("view1", type.getName());
						listems1.add(map1);
					}
				}
				// More than 3 types caps the height at a third of the screen, e.g. 640 px on a
				// 1920 px display; 3 or fewer wrap their content.
				if (typeItem.size() > 3) {
					popWindow1 = new PopupWindow(popView1, screenWidth, screenHeight / 3);
				} else {
					popWindow1 = new PopupWindow(popView1, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				popAdapter1 = new SimpleAdapter(QianpiEdit.this, listems1, R.layout.pop_list_item, new String[] { "view1" }, new int[] { R.id.tv_view }) {
				};
				popListView1.setAdapter(popAdapter1);
				popListView1.setOnItemClickListener(new OnItemClickListener() {
					/**
					 * @param pos 第几项
					 */
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
						// pos indexes typeItem directly because the adapter rows were built from
						// it in the same order with no extra row.
						type_id = (int) typeItem.get(pos).getId();
						typeName = typeItem.get(pos).getName();
						leixing.setText(typeName);
						popWindow1.dismiss();
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
			}
		}
	};
	private Handler handlerUser = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hides the loading overlay that getData showed; the type handler does not hide it.
			loadImgLinear.setVisibility(View.GONE);
			Bundle mData = msg.getData();
			UserList userList = (UserList) mData.getSerializable("result");
			if (userList == null) {
				int errorNum = mData.getInt("errorNum");
				String error = mData.getString("msg");
				alarmError(errorNum, error);
				return;
			}
			userItems = userList.getUserList();
			List<String> userNames = new ArrayList<String>();
			List<String> userIds = new ArrayList<String>();

			// Placeholder at index 0 shifts every user by one, so xz2 stores i + 1 for the item's
			// current signer.
			userNames.add("请选择");
			userIds.add("");
			if (userItems != null) {
				for (int i = 0; i < userItems.size(); i++) {
					UserItem type = userItems.get(i);
					userNames.add(type.getRealName());
					userIds.add(type.getUserId() + "");
					if (oneItem.getSignUserId() == type.getUserId()) {
						xz2 = i + 1;
					}

					// 动态创建多选框
					LinearLayout photoLineD = new LinearLayout(QianpiEdit.this);
					photoLineD.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
					photoLineD.setPadding(20, 10, 20, 10);
					photoLineD.setOrientation(LinearLayout.HORIZONTAL);

					TextView songNameTV = new TextView(QianpiEdit.this);
					songNameTV.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
					songNameTV.setBackgroundResource(R.drawable.list_click_bg);
					songNameTV.setTextSize(14);
					songNameTV.setText(type.getRealName());
					photoLineD.addView(songNameTV);

					optionLinear.addView(photoLineD);

					CheckBox mv = new CheckBox(QianpiEdit.this);
					// Tag "id|name", e.g. "35|Wang", which checkedUser splits back apart.
					mv.setTag(type.getUserId() + "|" + type.getRealName());
					// Wrapping the stored ids in commas matches whole ids only: ",12,35," contains
					// ",35," but not ",3,". These boxes are checked before the listener is
					// attached, so checkedUser does not append their ids again.
					if (report_u_idStr != "" && report_u_idStr != null) {
						String hudong_idStr = ("," + report_u_idStr);
						String juser_idStr = "," + type.getUserId() + ",";
						if (hudong_idStr.indexOf(juser_idStr) != -1) {
							real_nameStr = real_nameStr + type.getRealName() + ";";
							mv.setChecked(true);
						}
					}
					mv.setOnCheckedChangeListener(checkedUser);
					photoLineD.addView(mv);
					// 隔断
					View divider = new View(QianpiEdit.this);
					divider.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
					divider.setBackgroundColor(getResources().getColor(R.color.gray));
					optionLinear.addView(divider);
				}
			}
			// Builds the reviewer picker from the same user list, sized by the same rule as the
			// type picker.
			if (userItems != null && !userItems.isEmpty()) {
				List<Map<String, Object>> listems1 = new ArrayList<Map<String, Object>>();
				if (userItems != null) {
					for (int i = 0; i < userItems.size(); i++) {
						UserItem type = userItems.get(i);
						Map<String, Object> map1 = new HashMap<String, Object>();
						map1.put("view1", type.getRealName());
						listems1.add(map1);
					}
				}
				if (userItems.size() > 3) {
					popWindow2 = new PopupWindow(popView2, screenWidth, screenHeight / 3);
				} else {
					popWindow2 = new PopupWindow(popView2, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				popAdapter2 = new SimpleAdapter(QianpiEdit.this, listems1, R.layout.pop_list_item, new String[] { "view1" }, new int[] { R.id.tv_view }) {
				};
				popListView2.setAdapter(popAdapter2);
				popListView2.setOnItemClickListener(new OnItemClickListener() {
					/**
					 * @param pos 第几项
					 */
					@Override
					public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
						// pos indexes userItems directly; the placeholder lists above are not part
						// of this adapter.
						sign_u_id = (int) userItems.get(pos).getUserId();
						userName = userItems.get(pos).getRealName();
						shenhe_name.setText(userName);
						popWindow2.dismiss();
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
			}
		}
	};

	/**
	 * **************************
	 * 
	 * 选择多用户
	 * 
	 * **************************
	 */
	CompoundButton.OnCheckedChangeListener checkedUser = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Checking appends "id," and "name;". Unchecking rebuilds both strings without the
			// matching entries, e.g. "12,35," with 35 unchecked splits to ["12","35"] and becomes
			// "12,"; split drops the trailing empty piece, so no blank entry appears.
			String temp = String.valueOf(buttonView.getTag());
			String[] ss = ("" + temp).split("\\|");
			String tempID = ss[0];
			String tempUserName = ss[1];
			if (isChecked) {
				tempu_report_u_idStr = tempu_report_u_idStr + tempID + ",";
				real_nameStr = real_nameStr + tempUserName + ";";
			} else {
				String temp1 = "";
				String[] s = tempu_report_u_idStr.split(",");
				for (int i = 0; i < s.length; i++) {
					if (!s[i].equals(tempID)) {
						temp1 = temp1 + s[i] + ",";
					}
				}
				tempu_report_u_idStr = temp1;

				String temp2 = "";
				String[] ut = real_nameStr.split("\\;");
				for (int j = 0; j < ut.length; j++) {
					if (!ut[j].equals(tempUserName)) {
						temp2 = temp2 + ut[j] + ";";
					}
				}
				real_nameStr = temp2;
			}
		};
	};
	private Handler handlerEdit = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// On success shows a toast, finishes the activities held in LoginHandler.activity1 and
			// activity2, opens Qianpi with extra "type" 1 and closes this screen; on failure
			// alarmError runs and the form stays open.
			loadImgLinear.setVisibility(View.GONE);
			Bundle mData = msg.getData();
			Empty_ empty = (Empty_) mData.getSerializable("result");
			if (empty == null) {
				int errorNum = mData.getInt("errorNum");
				String error = mData.getString("msg");
				alarmError(errorNum, error);
				return;
			}
			Toast.makeText(QianpiEdit.this, "添加成功！", Toast.LENGTH_SHORT).show();
			LoginHandler.activity1.finish();
			LoginHandler.activity2.finish();
			Intent intent = new Intent();
			intent.setClass(QianpiEdit.this, Qianpi.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			finish();
		}
	};
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 把activity放到application栈中管理
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and its layout is set
		// after it; the title views are then found through getWindow().
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qianpi_add);
		// 自定义标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView myTitleTV = (TextView) getWindow().findViewById(R.id.top_title);
		myTitleTV.setText("新增审批");
		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText(R.string.send_button);
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		odd_num = (TextView) findViewById(R.id.odd_num);
		reportRealNameStr = (TextView) findViewById(R.id.reportRealNameStr);
		// The window is rebuilt on each tap and only shown once userItems is non-null; a
		// background drawable set together with focusability lets an outside touch or the back key
		// close it, and the dismiss listener then restores alpha.
		reportRealNameStr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optiongWindow = new PopupWindow(optionPopup, screenWidth, screenHeight / 3);
				if (userItems != null) {
					optiongWindow.setFocusable(true);
					optiongWindow.setBackgroundDrawable(new BitmapDrawable());
					optiongWindow.showAtLocation(qianpi_rl, Gravity.BOTTOM, 0, 0);
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 0.3f;
					getWindow().setAttributes(lp);
					optiongWindow.setOnDismissListener(new OnDismissListener() {
						@Override
						public void onDismiss() {
							WindowManager.LayoutParams lp = getWindow().getAttributes();
							lp.alpha = 1f;
							getWindow().setAttributes(lp);
						}
					});
				} else {
					Toast.makeText(QianpiEdit.this, "暂无可选报备人", Toast.LENGTH_SHORT).show();
				}
			}
		});
		name = (EditText) findViewById(com.hekr.push.R.id.name);
		description = (EditText) findViewById(R.id.description);
		leixing = (TextView) findViewById(R.id.leixing);
		shenhe_name = (TextView) findViewById(R.id.shenhe_name);
		qianpi_rl = (RelativeLayout) findViewById(R.id.qianpi_rl);

		optionPopup = getLayoutInflater().inflate(R.layout.checkbox_user_popup, null);
		optionLinear = (LinearLayout) optionPopup.findViewById(R.id.optionLinear);

		confirmButton = (Button) optionPopup.findViewById(R.id.confirmButton);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only confirm copies the pending ids into report_u_idStr; cancel just closes, so
				// checkbox states and the temp strings keep their edits for the next opening.
				report_u_idStr = tempu_report_u_idStr;
				reportRealNameStr.setText(real_nameStr);
				optiongWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		cancelButton = (Button) optionPopup.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optiongWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		// setPopD must come before loadInfo, because loadInfo calls getData and the handlers it
		// triggers use popView1, popView2 and their list views; loadInfo also sets report_u_idStr
		// before handlerUser reads it.
		setPopD();
		loadInfo();
		initClick();
	}

	private void initClick() {
		leixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty or unloaded list shows a notice instead, so setPop1 and setPop2 only
				// run once their PopupWindow exists.
				if (typeItem == null || typeItem.isEmpty()) {
					selfOnlyDialog = new SelfOnlyDialog(QianpiEdit.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有类型可以选择");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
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
		shenhe_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userItems == null || userItems.isEmpty()) {
					selfOnlyDialog = new SelfOnlyDialog(QianpiEdit.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有审核人可以选择");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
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
	 * Checks name, description, type and reviewer in that order; the first one that fails shows
	 * its dialog and stops. Every path returns false, and the click listener ignores the result.
	 */
	private boolean sendSubmit() {
		String nameView = name.getText().toString();
		String bak = description.getText().toString();
		if (nameView.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入事项名称");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		} else if (bak.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入事项描述");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		} else if (type_id == 0) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择类型");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		} else if (sign_u_id == 0) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择审核人");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}

		// When Util.isFastDoubleClick() reports true, nothing is sent.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		// The overlay shown here is hidden by handlerEdit when the response arrives.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", nameView);
		map.put("signId", signId + "");
		map.put("type_id", type_id + "");
		map.put("sign_u_id", sign_u_id + "");
		// Sent with its trailing comma, e.g. "12,35,".
		map.put("report_u_idStr", report_u_idStr);
		map.put("description", bak);
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(this, handlerEdit, "/qianpiEdit", Empty_.class, map);
		asyncHttpHelper.doGet();
		return false;
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Both requests share one empty parameter map; their handlers run independently, so types
		// and users can arrive in either order.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		AsyncHttpHelper<TypeList> asyncHttpHelperPlan = new AsyncHttpHelper<TypeList>(this, handlerType, "/qianpiTypeQry", TypeList.class, map);
		asyncHttpHelperPlan.doGet();
		AsyncHttpHelper<UserList> asyncHttpHelperPlanT = new AsyncHttpHelper<UserList>(this, handlerUser, "/qianpiUserQry", UserList.class, map);
		asyncHttpHelperPlanT.doGet();
	}

	/**
	 * 集中处理错误
	 * 
	 * @param errorNum
	 * @param error
	 */
	public void alarmError(int errorNum, String error) {
		// Code 3 only shows the message; code 4 also opens LoginActivity once it is confirmed,
		// without finishing this screen. Any other code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();// 在dialog消失
				}
			});
			selfOnlyDialog.show();
		}
		else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(QianpiEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// 跳转登陆
					Intent intent = new Intent(QianpiEdit.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	private void setPopD() {
		// The same layout is inflated twice, once per picker; in each, both the "v" button and the
		// cancel button close the popup and restore alpha.
		popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
		v1 = (Button) popView1.findViewById(R.id.v);
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow1.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
		cancelButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow1.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
		v2 = (Button) popView2.findViewById(R.id.v);
		v2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow2.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
		cancelButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow2.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	// --------------------------------------------------------------
	// 手机返回键的处理
	// --------------------------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit confirmation instead of closing the screen at once; other
		// keys are not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	/**
	 * "确定" finishes the activity without saving anything; "取消" only closes the dialog.
	 */
	private void back() {
		selfDialog = new SelfDialog(QianpiEdit.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				selfDialog.dismiss();// 消失 dialog
				finish();// 结束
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
	 * Shows the type picker at the bottom of qianpi_rl and dims the window; the dismiss listener
	 * restores alpha however the popup closes, including by outside touch.
	 */
	private void setPop1() {
		popWindow1.setFocusable(true);
		popWindow1.setBackgroundDrawable(new BitmapDrawable());
		popWindow1.showAtLocation(qianpi_rl, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		popWindow1.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Same as setPop1, but for the reviewer picker built in handlerUser.
	 */
	private void setPop2() {
		popWindow2.setFocusable(true);
		popWindow2.setBackgroundDrawable(new BitmapDrawable());
		popWindow2.showAtLocation(qianpi_rl, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		popWindow2.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	private void loadInfo() {
		// Without extras there is nothing to edit, so Qianpi is opened in its place and getData
		// never runs.
		if (getIntent().getExtras() == null) {
			startActivity(new Intent(QianpiEdit.this, Qianpi.class));
			finish();// 结束
		} else {
			oneItem = (QianpiItem) getIntent().getSerializableExtra("oneItem");
			odd_num.setText(oneItem.getOddNum() + "");
			name.setText(oneItem.getName());
			description.setText(oneItem.getDescription());
			reportRealNameStr.setText(oneItem.getReportRealNameStr());

			// Presetting signId, type_id and sign_u_id from the item lets an unchanged form pass
			// sendSubmit's checks.
			signId = oneItem.getId();
			type_id = oneItem.getTypeId();
			sign_u_id = oneItem.getSignUserId();
			if(oneItem.getReportUserIdStr() != null && !oneItem.getReportUserIdStr().equals("") ){
				// Appending the comma gives the same format that checkedUser writes, e.g. "12,35"
				// becomes "12,35,", and the pending and committed strings start out equal.
				tempu_report_u_idStr = report_u_idStr = oneItem.getReportUserIdStr()+",";
			}

			leixing.setText(oneItem.getTypeName());
			shenhe_name.setText(oneItem.getRealName());

			// Runs last so that handlerUser sees oneItem and report_u_idStr when it pre-checks the
			// boxes.
			getData();
		}
	}
}
