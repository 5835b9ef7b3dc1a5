/*
 * Shows the satisfaction questionnaire items for one chosen department and lets the user pick that
 * department in one of two ways. When HappyApp.roleType is 3, onCreate fetches a project list into
 * a bottom popup, selects the first entry and loads its items. Any other role fetches regions when
 * the department bar is tapped, and that opens an in-page dialog with region, department and
 * keyword-search lists. Every request goes through AsyncHttpHelper, whose reply reaches a Handler
 * as a Bundle holding "result" or "errorNum" and "msg". The pickers record their choice in deptId
 * and deptName, and getData reads them.
 */
package com.priledor.view.jiafangmanyidu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ImgDonwload;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.DeptList;
import com.belrara.model.ManyiduItem;
import com.belrara.model.ManyiduList;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDMainAdapter.OperClickListener;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 甲方满意度问卷 Activity
 *
 */
public class MYDMainActivity extends Activity {

	/**
	 * Department id that getData sends as "deptId". It stays 0 until TypeHandler, the popup, or a
	 * click in listview2 or listview3 sets it.
	 */
	private long deptId = 0;

	private SimpleAdapter popAdapter;

	/**
	 * Department name that is copied into tv_deptname when a choice is applied. It is null until a
	 * picker sets it.
	 */
	private String deptName;

	private Button cancelButton, confirmButton;

	private ListView4ScrollView popListView;

	/**
	 * Project list from TypeHandler. Popup row positions index straight into it, so popList must
	 * be built in the same order.
	 */
	private List<NameItem> typeItem;

	private LinearLayout loadImgLinear, ly_nodata, ly_listview, dialog_ly,
			btn_deptname;

	private MYDMainAdapter adapter;

	/**
	 * Backing list handed to adapter in initUI. The handler clears and refills it in place, so the
	 * adapter keeps seeing the same list object.
	 */
	private List<ManyiduItem> manyiduList = null;

	private ListView myd_listview, listview1, listview3;

	private MYDDeptAdapter deptAdapter;

	/**
	 * Departments shown in listview2. It holds the same item objects as the selected region's
	 * department list, so a choose flag set through it is also visible through quyuList.
	 */
	private List<DeptList> deptList;

	private MYDQuyuAdapter quyuAdapter;

	/**
	 * Regions shown in listview1, filled by Allhandler.
	 */
	private List<NameItem> quyuList;

	private MYDDeptSAdapter searchAdapter;

	/**
	 * Keyword search results shown in listview3, filled by DeptHandler3.
	 */
	private List<NameItem> searchList;

	private ListView listview2;

	private RelativeLayout main_ry;

	private Button btn, btn_no, btn_yes;

	private EditText ed_keyword;

	private ImageView img_search, del;

	/**
	 * Stays null until the first TypeHandler reply builds it. Each later reply replaces it with a
	 * new PopupWindow around the same popView.
	 */
	private PopupWindow popWindow;

	/**
	 * Inflated once in initPop and reused as the content of every PopupWindow that TypeHandler
	 * creates.
	 */
	private View popView = null;

	// 返回按钮
	private RadioButton backButton;

	// 标题
	private TextView topTitle;

	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * 运行准备
	 */
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 返回Activity
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * QR code URL of the row whose download was last tapped.
	 */
	private String filePath;

	/**
	 * Extension added to the downloaded QR image name.
	 */
	private String mSuffix = ".jpg";// 设置文件后缀

	/**
	 * 界面初始化
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity registers itself with ExitApp before any view is set up.
		ExitApp.getInstance().addActivity(this);
		// The custom title feature has to be requested before setContentView. The title views are
		// then looked up through the window, not the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.myd_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);

		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("甲方满意度问卷");

		// The screen size is read here because TypeHandler later sizes the popup from it.
		windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		windowHeight = getWindowManager().getDefaultDisplay().getHeight();

		// initUI has to run first: initClickListener and the handlers use the views, lists and
		// adapters it creates.
		initUI();
		initPop();
		initClickListener();
		// Role 3 loads the project list at startup. Other roles load nothing until the department
		// bar is tapped.
		if (HappyApp.roleType == 3) {
			gettMyData();
		}
	}

	/**
	 * 初始化pop
	 */
	private void initPop() {
		// Only the content and buttons are prepared here. The PopupWindow itself waits for
		// TypeHandler, because its height depends on the item count.
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView
				.findViewById(R.id.listview_pop);
		confirmButton = (Button) popView.findViewById(R.id.v);
		// Both buttons dismiss the popup and put the window alpha back to 1.0, undoing the 0.3
		// dimming applied in setPop.
		confirmButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Receives the reply to getData and fills the questionnaire list.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 关闭进度条
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();

			ManyiduList list2 = (ManyiduList) data
					.getSerializable("result");
			// A null result means the request failed, so the error code and message are passed to
			// alarmError.
			if (list2 == null) {
				int errorNum = data.getInt("errorNum");
				String errorString = data.getString("msg");
				alarmError(errorNum, errorString);
			} else {
				// 删除旧数据
				if (manyiduList != null) {
					manyiduList.clear();
				}
				// A null or empty item list hides the list view and shows the no-data view with
				// its message.
				if (list2.getManyiduList() != null
						&& !list2.getManyiduList().isEmpty()) {
					myd_listview.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					manyiduList.addAll(list2.getManyiduList());
					myd_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					myd_listview.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					tv_nodata.setText("暂无记录");
				}
			}
		}
	};

	/**
	 * Loads the questionnaire items for the current deptId, with the reply going to handler.
	 */
	private void getData() {
		// 打开进度条
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> map = new HashMap<String, String>();
		// The id is sent as a decimal string; for example, deptId 15 becomes "15".
		map.put("deptId", deptId + "");

		new AsyncHttpHelper<ManyiduList>(this, handler, "/cyvirexManyidu", ManyiduList.class,
				map).doGet();
	}

	private void initClickListener() {
		// Role 3 opens the project popup. Any other role requests the regions, and Allhandler
		// opens the picker dialog once they arrive.
		btn_deptname.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (HappyApp.roleType == 3) {
					setPop();
				} else {
					getAllData();
				}
			}
		});

		// Marks the tapped region as chosen by comparing ids, so every region sharing that id is
		// marked. It then swaps listview2 over to that region's departments.
		listview1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < quyuList.size(); i++) {
					if (quyuList.get(i).getDataId() == quyuList.get(position)
							.getDataId()) {
						quyuList.get(i).setChoose(true);
					} else {
						quyuList.get(i).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();

				// 删除旧数据
				if (deptList != null) {
					deptList.clear();
				}
				if (quyuList.get(position).getDeptList() != null
						&& !quyuList.get(position).getDeptList().isEmpty()) {
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(quyuList.get(position).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				} else {
					// INVISIBLE hides the department list but keeps its space in the layout, so
					// the region column does not shift.
					listview2.setVisibility(View.INVISIBLE);
				}
				deptAdapter.notifyDataSetChanged();
			}
		});

		listview2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clears the chosen flag on departments in every region (a region may have none), so only one department
				// stays chosen across all regions. The flag objects are shared with deptList.
				for (int i = 0; i < quyuList.size(); i++) {
					for (int j = 0; quyuList.get(i).getDeptList() != null && j < quyuList.get(i).getDeptList().size(); j++) {
						quyuList.get(i).getDeptList().get(j).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();

				// Marks the tapped department by id, records its id and name, and also stores the
				// id in HappyApp.MYDId. For example, with ids [4, 9], tapping position 1 sets
				// deptId to 9 and unmarks the item at 0.
				for (int i = 0; i < deptList.size(); i++) {
					if (deptList.get(i).getDataId() == deptList.get(position)
							.getDataId()) {
						deptList.get(i).setChoose(true);
						deptId = deptList.get(i).getDataId();
						HappyApp.MYDId=(int) deptId;
						deptName = deptList.get(i).getName();
					} else {
						deptList.get(i).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
			}
		});

		listview3.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Selecting a search result sets deptId and deptName the same way a department
				// click does, but does not write HappyApp.MYDId.
				for (int i = 0; i < searchList.size(); i++) {
					if (searchList.get(i).getDataId() == searchList
							.get(position).getDataId()) {
						searchList.get(i).setChoose(true);
						deptName = searchList.get(i).getName();
						deptId = searchList.get(i).getDataId();
					} else {
						searchList.get(i).setChoose(false);
					}
				}
				searchAdapter.notifyDataSetChanged();

			}
		});

		// The downloaded QR image is named from the row's department name followed by its title,
		// plus mSuffix.
		adapter.setOperClickListener(new OperClickListener() {

			@Override
			public void dowmClick(View v, ManyiduItem item) {
				filePath = item.getQrCodeUrl();
				ImgDonwload.donwloadImg(MYDMainActivity.this, filePath, item
						.getDeptName() + item.getTitle(), mSuffix);
			}
		});

		// The keyword field starts with no focus and no cursor. Its first click switches to search
		// mode: the search icon, clear button and cancel button appear, and listview3 replaces the
		// region and department lists.
		ed_keyword.addTextChangedListener(mTextWatcher);
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("请输入项目名称");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.VISIBLE);
			}
		});

		// Leaves search mode and shows the region and department lists again. Setting empty text
		// here sends no request, because the watcher only searches on non-empty text.
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
			}
		});

		// After clearing the text, getEDData still runs, so a search goes out with an empty
		// keyword.
		del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				getEDData();
			}
		});

		// Closes the dialog without loading anything. It also hides ly_listview, which Allhandler
		// makes visible again the next time the dialog opens.
		btn_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

				dialog_ly.setVisibility(View.GONE);
			}
		});

		// Applies the current selection. If nothing was picked in this dialog, deptId keeps its
		// earlier value (0 at first) and that value is loaded.
		btn_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);
				tv_deptname.setText(deptName);
				getData();
			}
		});

	}

	/**
	 * Looks up views and creates each backing list before the adapter that wraps it, so the
	 * handlers can refill the lists in place.
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		btn_deptname = (LinearLayout) findViewById(R.id.btn_deptname);
		tv_deptname = (TextView) findViewById(R.id.tv_deptname);
		myd_listview = (ListView) findViewById(R.id.myd_listview);
		manyiduList = new ArrayList<ManyiduItem>();
		adapter = new MYDMainAdapter(MYDMainActivity.this, manyiduList);

		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);

		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);
		img_search = (ImageView) findViewById(R.id.img_search1);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
		del = (ImageView) findViewById(R.id.del1);
		btn = (Button) findViewById(R.id.btn1);
		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(MYDMainActivity.this, searchList);

		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(MYDMainActivity.this, quyuList);

		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(MYDMainActivity.this, deptList);

		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
	}

	/**
	 * Back closes the activity. The method returns false for every key, including Back.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}

	/**
	 * Code 3 shows the message in a one-button dialog. Code 4 does the same and then opens
	 * LoginActivity when the button is pressed. Any other code shows nothing.
	 */
	public void alarmError(int errorNum, String errorString) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorString);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorString);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// 跳转到登录
							Intent intent = new Intent(MYDMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}

	}

	/**
	 * Sends the current keyword text as "keyword", with the reply going to DeptHandler3.
	 */
	private void getEDData() {
		// 打开进度条
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> map = new HashMap<String, String>();
		map.put("keyword", ed_keyword.getText() + "");

		new AsyncHttpHelper<NameList>(this, DeptHandler3, "/xiangmuSearch", NameList.class,
				map).doGet();
	}

	/**
	 * 模糊搜索
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		// Length of the text after the latest change.
		private int textLength = 0;

		// Moves the cursor to the end, then searches on each non-empty change. Typing "abc"
		// therefore sends three requests, and text set from code also triggers a search.
		public void afterTextChanged(Editable s) {
			textLength = s.length();
			ed_keyword.setSelection(textLength);
			if (textLength > 0) {
				getEDData();
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}
	};

	/**
	 * Receives keyword search replies. A non-empty result shows listview3 in place of the region
	 * lists. An empty one hides listview3 and leaves ly_listview as it was.
	 */
	private Handler DeptHandler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 关闭进度条
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();

			NameList list2 = (NameList) data
					.getSerializable("result");
			if (list2 == null) {
				int errorNum = data.getInt("errorNum");
				String errorString = data.getString("msg");
				alarmError(errorNum, errorString);
			} else {
				// 删除旧数据
				if (searchList != null) {
					searchList.clear();
				}
				if (list2.getDeptList() != null && !list2.getDeptList().isEmpty()) {
					listview3.setVisibility(View.VISIBLE);
					ly_listview.setVisibility(View.GONE);
					searchList.addAll(list2.getDeptList());
					listview3.setAdapter(searchAdapter);
					searchAdapter.notifyDataSetChanged();
				}  else {
					listview3.setVisibility(View.GONE);
				}
			}

		};
	};

	/**
	 * Does nothing until TypeHandler has built popWindow, so taps made before the project list
	 * arrives are ignored.
	 */
	private void setPop() {
		if (popWindow == null) {
			return;
		}
		popWindow.setFocusable(true);
		// Being focusable with a background drawable lets touches outside the popup and the Back
		// key dismiss it. The dismiss listener then restores the dimmed window.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);// 这里是位置显示方式,在屏幕的底部
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The activity window is dimmed to 30% opacity while the popup is shown.
		lp.alpha = 0.3f;
		this.getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Receives the project list, selects and loads its first entry, and builds the popup from it.
	 */
	private Handler TypeHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			// 关闭进度条
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();

			NameList list2 = (NameList) data
					.getSerializable("result");
			if (list2 == null) {
				int errorNum = data.getInt("errorNum");
				String errorString = data.getString("msg");
				alarmError(errorNum, errorString);
			} else {
				// A missing list is replaced by an empty one, so the size checks below cannot
				// fail.
				typeItem = list2.getDeptList();
				if (typeItem == null) {
					typeItem = new ArrayList<NameItem>();
				}
				List<Map<String, String>> popList = new ArrayList<Map<String, String>>();
				// The first project becomes the default selection, and its items are requested
				// right away.
				if (!typeItem.isEmpty()) {
					deptId = (int) typeItem.get(0).getDataId();
					deptName = typeItem.get(0).getName();
					tv_deptname.setText(deptName);
					getData();
				}
				if (typeItem != null) {
					for (int i = 0; i < typeItem.size(); i++) {
						NameItem item = typeItem.get(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("view1", item.getName());
						popList.add(map);
					}
				}
				// 根据数量创建popupwindow弹出框
				if (typeItem.size() > 3) {
					popWindow = new PopupWindow(popView, windowWidth,
							windowHeight / 3);
				} else {
					popWindow = new PopupWindow(popView, windowWidth,
							LayoutParams.WRAP_CONTENT);
				}
				popAdapter = new SimpleAdapter(MYDMainActivity.this, popList,
						R.layout.pop_list_item, new String[] { "view1" },
						new int[] { R.id.tv_view }) {

				};
				popListView.setAdapter(popAdapter);
				// 点击项目进行搜索
				popListView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						deptId = (int) typeItem.get(position).getDataId();
						deptName = typeItem.get(position).getName();
						tv_deptname.setText(deptName);
						getData();
						popWindow.dismiss();
						WindowManager.LayoutParams lp = getWindow()
								.getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
					}
				});
			}
		};
	};

	/**
	 * Screen size in pixels, read in onCreate.
	 */
	private int windowWidth;
	private int windowHeight;

	/**
	 * Requests the project list with no parameters, with the reply going to TypeHandler.
	 */
	private void gettMyData() {
		// 打开进度条
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> map = new HashMap<String, String>();
		new AsyncHttpHelper<NameList>(this, TypeHandler, "/manageBigXiangmu",
				NameList.class, map).doGet();
	}

	private TextView tv_nodata, tv_deptname;

	/**
	 * Requests every region with its departments, with the reply going to Allhandler.
	 */
	private void getAllData() {
		// 打开进度条
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> map = new HashMap<String, String>();

		new AsyncHttpHelper<NameList>(this, Allhandler, "/allQuyuList", NameList.class,
				map).doGet();
	}

	/**
	 * Fills the region and department lists, resets the search field, and then opens the picker
	 * dialog.
	 */
	private Handler Allhandler = new Handler() {
		public void handleMessage(Message msg) {
			// 关闭进度条
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();

			NameList list2 = (NameList) data
					.getSerializable("result");
			if (list2 == null) {
				int errorNum = data.getInt("errorNum");
				String errorString = data.getString("msg");
				alarmError(errorNum, errorString);
			} else {
				// 删除旧数据
				if (quyuList != null) {
					quyuList.clear();
				}
				if (list2.getQuyuList() != null
						&& !list2.getQuyuList().isEmpty()) {
					// Marks the first region as chosen, which matches listview2 starting with that
					// region's departments.
					quyuList.addAll(list2.getQuyuList());
					listview1.setAdapter(quyuAdapter);
					for (int i = 0; i < quyuList.size(); i++) {// 默认选中第一个
						quyuList.get(0).setChoose(true);
					}
					quyuAdapter.notifyDataSetChanged();
				} else {
					listview1.setVisibility(View.GONE);
				}

				// Shows the first region's departments only when at least one region exists and
				// that region has departments.
				if (deptList != null) {
					deptList.clear();
				}
				// 区域列表为空时不取第一个区域的部门
				if (list2.getQuyuList() != null
						&& !list2.getQuyuList().isEmpty()
						&& list2.getQuyuList().get(0).getDeptList() != null
						&& !list2.getQuyuList().get(0).getDeptList().isEmpty()) {
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(list2.getQuyuList().get(0).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				} else {
					listview2.setVisibility(View.INVISIBLE);
				}
				// Puts the search field back into its idle state and hides the keyboard, so the
				// dialog always opens on the region lists.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

				dialog_ly.setVisibility(View.VISIBLE);
			}

		};
	};
}
