/*
 * Lets the user choose one or more responsible people for the item whose id arrives as the "Id"
 * extra. onCreate builds the title bar and list views, then loadInfo calls getData, which requests
 * "/zerenquDetails"; handler turns the returned users into SortModel rows via filledData, sorts
 * them with PinyinComparator and binds ZRChoosePeopleAdapter. Selection lives in each SortModel's
 * ischoose flag, toggled by row taps and the select-all control, with isAll kept in step.
 * Confirming sends the chosen user ids through getDoing to "/zerenquDo"; Addhandler closes the
 * screen on success and both handlers pass failures to alarmError.
 */
package com.priledor.view.zeren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.contacts.sortlistview.CharacterParser;
import com.contacts.sortlistview.PinyinComparator;
import com.contacts.sortlistview.SideBar;
import com.contacts.sortlistview.SortModel;
import com.belrara.model.ZeRenList;
import com.belrara.model.ZeRenUserItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZRChoosePeopleActivity extends Activity implements View.OnClickListener {
	private int RequestCode = 666;
	private Button btn_go;
	private TextView btn_choose_all;
	private Drawable uncheckedIcon, checkedIcon;
	/**
	 * Whether every row is currently chosen; it decides which icon btn_choose_all shows and what
	 * the next select-all tap does.
	 */
	private boolean isAll = false;
	private ListView sortListView;
	private SideBar sidebar;
	private TextView tv_dialog;
	private ZRChoosePeopleAdapter adapter;
	private LinearLayout loadImgLinear;
	/**
	 * Selects which list a row tap reads its original index from: 1 means SourceDateList, any
	 * other value newSourceDateList.
	 */
	private int type = 1;
	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	/**
	 * Sorted rows backing the adapter; null until the details request succeeds, which is why both
	 * buttons return early on null.
	 */
	private List<SortModel> SourceDateList;
	private List<SortModel> newSourceDateList;
	/** 根据拼音来排列ListView里面的数据类 */
	private PinyinComparator pinyinComparator;
	/**
	 * Collects users from the details response; each successful response appends to it rather than
	 * replacing it.
	 */
	private List<ZeRenUserItem> arrayList = new ArrayList<ZeRenUserItem>();
	/**
	 * Users in server order; each SortModel's sort field is an index into this list.
	 */
	private List<ZeRenUserItem> nameList;// 人员列表
	private SelfDialog selfDialog;
	private long dataId = 0;
	private String m_name = "";
	/**
	 * Chosen user ids, each followed by a comma, e.g. ids 5 and 9 give "5,9,"; rebuilt on every
	 * confirm tap.
	 */
	private String Str = "";
	/**
	 * Item id from the launching Intent, sent as dataId in both requests.
	 */
	private String Id = "";
	private SelfOnlyDialog selfOnlyDialog;

	private RadioButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginHandler.activity1 = this;
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.zeren_choose_people);
		// 设置自定义标题栏的资源文件
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("指定责任人");

		// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
		// once here to the minimum size.
		uncheckedIcon = getResources().getDrawable(R.drawable.wxz);
		uncheckedIcon.setBounds(0, 0, uncheckedIcon.getMinimumWidth(),
				uncheckedIcon.getMinimumHeight());
		checkedIcon = getResources().getDrawable(R.drawable.xz);
		checkedIcon.setBounds(0, 0, checkedIcon.getMinimumWidth(),
				checkedIcon.getMinimumHeight());
		// initUIListView creates loadImgLinear, characterParser and pinyinComparator, which
		// getData and its handler use, so it has to run before loadInfo.
		initUI();
		initUIListView();
		loadInfo();
	}

	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		// Without extras the screen closes and no request is sent.
		if (bundle == null) {
			finish();
			return;
		}
		Id = bundle.getString("Id");
		getData();
	}

	private void initUI() {
		btn_go = (Button) findViewById(R.id.btn_go);
		btn_choose_all = (TextView) findViewById(R.id.btn_choose_all);
		fy_other = (FrameLayout) findViewById(R.id.fy_other);
		btn_choose_all.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (SourceDateList == null) {
					return;
				}
				// Flips isAll and sets every row's flag to match, e.g. with 3 rows and isAll
				// false, all 3 become chosen and the checked icon shows.
				if (isAll) {
					isAll = false;
					btn_choose_all.setCompoundDrawables(uncheckedIcon, null,
							null, null);
					for (int i = 0; i < SourceDateList.size(); i++) {
						SourceDateList.get(i).setIschoose(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					isAll = true;
					btn_choose_all.setCompoundDrawables(checkedIcon, null,
							null, null);
					for (int i = 0; i < SourceDateList.size(); i++) {
						SourceDateList.get(i).setIschoose(true);
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (SourceDateList == null) {
					return;
				}
				Str = "";
				int k = 0;
				// Walks rows in sorted order, so Str lists ids in display order while k counts the
				// selections.
				for (int i = 0; i < SourceDateList.size(); i++) {
					if (SourceDateList.get(i).isIschoose()) {
						Str += SourceDateList.get(i).getUserId() + ",";
						k = k + 1;
					}
				}
				// With nothing chosen only a toast appears; otherwise a confirmation dialog must
				// be accepted before submitting.
				if (k == 0) {
					Toast.makeText(ZRChoosePeopleActivity.this, "请选择责任人",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					selfDialog = new SelfDialog(ZRChoosePeopleActivity.this);
					selfDialog.setTitle("提示");
					selfDialog.setMessage("确定指定当前选中的责任人吗？");
					selfDialog.setYesOnclickListener("确定",
							new SelfDialog.onYesOnclickListener() {
								@Override
								public void onYesClick() {
									getDoing();
									selfDialog.dismiss();
								}
							});
					selfDialog.setNoOnclickListener("取消",
							new SelfDialog.onNoOnclickListener() {
								@Override
								public void onNoClick() {
									selfDialog.dismiss();
								}
							});
					selfDialog.show();
				}

			}
		});

	}

	private void getDoing() {
		// Sends type "3", dataId and userIdStr as a GET; the loading view stays visible until
		// Addhandler runs.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("type", "3");
		requestParams.put("dataId", "" + Id);
		requestParams.put("userIdStr", "" + Str);
		AsyncHttpHelper<ZeRenList> helper = new AsyncHttpHelper<ZeRenList>(
				this, Addhandler, "/zerenquDo", ZeRenList.class, requestParams);
		helper.doGet();
	}

	private Handler Addhandler = new Handler() {
		// A null result means failure, with errorNum and msg in the bundle; success shows a toast
		// and finishes this activity.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ZeRenList result = (ZeRenList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String desc = bundle.getString("msg");
				ZRChoosePeopleActivity.this.alarmError(errorNum, desc);
			} else {
				Toast.makeText(ZRChoosePeopleActivity.this, "提交成功",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	/**
	 * 获取数据
	 */
	private void getData() {
		// Shows the loading view and asks for the users tied to Id; the reply arrives in handler.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("dataId", "" + Id);
		AsyncHttpHelper<ZeRenList> helper = new AsyncHttpHelper<ZeRenList>(
				this, handler, "/zerenquDetails", ZeRenList.class,
				requestParams);
		helper.doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ZeRenList result = (ZeRenList) bundle.getSerializable("result");

			// On success a null user list leaves arrayList unchanged, but the adapter is still
			// built, so SourceDateList becomes non-null even when empty.
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String desc = bundle.getString("msg");
				ZRChoosePeopleActivity.this.alarmError(errorNum, desc);
			} else {
				nameList = result.getWeiUserList();
				if (nameList != null) {
					for (int i = 0; i < nameList.size(); i++) {
						ZeRenUserItem bean = nameList.get(i);
						arrayList.add(bean);
					}
				}
				SourceDateList = filledData(arrayList);
				// Sorting moves rows away from their nameList order; the sort index set in
				// filledData keeps the link back.
				Collections.sort(SourceDateList, pinyinComparator);
				adapter = new ZRChoosePeopleAdapter(ZRChoosePeopleActivity.this,
						SourceDateList);
				sortListView.setAdapter(adapter);
			}
		}
	};

	/**
	 * 数据转换成拼音类
	 */
	private List<SortModel> filledData(List<ZeRenUserItem> date) {
		// Copies display fields and the choose flag from each user and stores the user's original
		// index i as sort, so taps on sorted rows can find the user again.
		List<SortModel> maitList = new ArrayList<SortModel>();
		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i).getRealName());
			sortModel.setIschoose(date.get(i).isChoose());
			sortModel.setUserName(date.get(i).getUserName());
			sortModel.setQuyuName(date.get(i).getQuyuName());
			sortModel.setShiftName(date.get(i).getShiftName());
			sortModel.setUserId(date.get(i).getUserId());
			sortModel.setSort(i);
			String pinyin = characterParser.getSelling(date.get(i)
					.getRealName());
			// The section letter is the first character of the pinyin, upper-cased; A to Z is
			// kept, anything else becomes "#", e.g. a spelling starting "z" gives "Z" and one
			// starting with a digit gives "#". The spelling must be non-empty for substring(0, 1).
			String sortString = pinyin.substring(0, 1).toUpperCase();
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			maitList.add(sortModel);
		}
		return maitList;
	}

	private FrameLayout fy_other;

	private void initUIListView() {
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		// 转圈圈
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		sortListView = (ListView) findViewById(R.id.listview);
		tv_dialog = (TextView) findViewById(R.id.tv_dialog);
		sidebar = (SideBar) findViewById(R.id.sidebar);
		sidebar.setTextView(tv_dialog);
		sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Letter touches before the list has loaded are ignored.
				if (adapter == null) {
					return;
				}
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no row has that letter, so the list stays where it is.
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("unused")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Maps the tapped row to its nameList index lo, then toggles every row whose name
				// equals that user's real name, so two users with the same name toggle together.
				int lo = 0;
				if (type == 1) {
					lo = SourceDateList.get(position).getSort();
				} else {
					lo = newSourceDateList.get(position).getSort();
				}
				for (int i = 0; i < SourceDateList.size(); i++) {
					if (nameList.get(lo).getRealName()
							.equals(SourceDateList.get(i).getName())) {
						if (SourceDateList.get(i).isIschoose()) {
							SourceDateList.get(i).setIschoose(false);
						} else {
							SourceDateList.get(i).setIschoose(true);
						}
					}
				}
				int ls = 0;
				for (int j = 0; j < SourceDateList.size(); j++) {
					if (SourceDateList.get(j).isIschoose()) {
						ls = ls + 1;
					}
				}
				// Counts chosen rows to keep the select-all icon honest, e.g. 4 of 4 chosen shows
				// the checked icon, 3 of 4 the unchecked one.
				if (ls == SourceDateList.size()) {
					isAll = true;
					btn_choose_all.setCompoundDrawables(checkedIcon, null,
							null, null);
				} else {
					isAll = false;
					btn_choose_all.setCompoundDrawables(uncheckedIcon, null,
							null, null);
				}
				adapter.notifyDataSetChanged();
				// Records the last tapped user's id and name.
				dataId = nameList.get(lo).getUserId();
				m_name = nameList.get(lo).getRealName();
			}
		});
	}

	/**
	 * 返回键关闭当前页面
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; false is returned for every key, so the event is reported as not
		// handled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();// 获取当前点击的button ID
	}

	public void alarmError(int errorNum, String desc) {
		// Code 3 shows the message with a single OK button; code 4 also opens LoginActivity once
		// OK is tapped; other codes show nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ZRChoosePeopleActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(desc);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			// 关闭提示后跳转到登录页
			selfOnlyDialog = new SelfOnlyDialog(ZRChoosePeopleActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(desc);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									ZRChoosePeopleActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	private android.view.View.OnClickListener backPage = new View.OnClickListener() {
		// Back button in the custom title bar closes the screen.
		public void onClick(View v) {
			finish();
		}
	};
}
