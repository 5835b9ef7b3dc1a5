/*
 * Edits per-user attendance entries for one shift and date, then either posts them to the server
 * or hands them back to the calling screen. On create it reads shiftId, dateShift, isSub, TypeId
 * and possibly a user list from the intent, then fetches the shift title, work hours, visible
 * columns, option lists and users from /kaoqinOption. Row buttons open one of three shared overlay
 * dialogs. Their selection state lives in fields such as isType, isPosition, typeId, topTypeId,
 * gridhour and hourId, and is written back to the chosen user on confirm. The batch button
 * round-trips the list through BatchActivity and merges the result by userId. Submission turns
 * every user into parallel delimited strings and posts them to /addKaoqin.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.contacts.sortlistview.CharacterParser;
import com.contacts.sortlistview.PinyinComparator1;
import com.contacts.sortlistview.SideBar;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.belrara.model.Empty_;
import com.belrara.model.KaoqinSetItem;
import com.belrara.model.KaoqinSetList;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry screen for one shift (shiftId, dateShift). Per user row it records jiaban (workSum2),
 * jiabie (workSum3), tiaoxiu (workSum4), dinggang (workSum5), piece counts (workSum6) and
 * cyvirexJiaban (workSum7). workSum1 holds the shift hours left after jiabie and tiaoxiu.
 */
public class KaoqinSetActivity extends Activity {
	/**
	 * Result code passed to setResult whenever this screen returns its state to the caller (value
	 * 999).
	 */
	private int RequestCode = 999;
	/**
	 * Request code for the BatchActivity launch; onActivityResult merges a result only when it
	 * carries this code.
	 */
	private int RequestCode1 = 1000;
	private RadioButton backButton;
	private Button sendButton;
	/**
	 * Rows shown by the adapter and edited by every dialog. Each save writes into the element at
	 * isPosition, and sendSubmit reads the whole list in order.
	 */
	private List<KaoqinUserList> userList = new ArrayList<KaoqinUserList>();
	/**
	 * Receives the server's user list on each load, separately from userList.
	 */
	private List<KaoqinUserList> NuserList = new ArrayList<KaoqinUserList>();

	/**
	 * isType selects which user fields the shared dialogs save: 1 jiaban, 2 jiabie, 3 dinggang, 4
	 * tiaoxiu, 5 cyvirexJiaban.
	 */
	private int isType = 1;
	/**
	 * Index into userList of the row whose dialog is open. Each click callback sets it before the
	 * dialog's confirm button can use it.
	 */
	private int isPosition = 0;
	/**
	 * First level of the two-level type picker in the jiaban and cyvirexJiaban dialog; the chosen
	 * entry's child list is copied into TypeItems2.
	 */
	private List<KaoqinSetItem> TopTypeItems = null;

	/**
	 * Children of the chosen top-level type, shown in dialog_jia_listview2.
	 */
	private List<KaoqinSetItem> TypeItems2;
	/**
	 * Type currently chosen in whichever dialog is open. 0 means none, and the confirm buttons and
	 * grid taps treat 0 as not yet chosen.
	 */
	private int typeId = 0;
	/**
	 * Top-level type for the jiaban-style dialog; 0 makes the dialog open on the first top-level
	 * entry.
	 */
	private int topTypeId = 0;
	/**
	 * Prompt shown when an hour is tapped while typeId is 0; each click callback replaces it with
	 * text for its own dialog.
	 */
	private String TypeName = "请先选择类型";
	private EditText dialog_jia_description;

	private PinyinComparator1 pinyinComparator;
	private SideBar sidebar;
	private ListView sortListView;
	private TextView tv_dialog;
	private KaoqinSetAdapter adapter;
	private TextView topTitle;
	private LinearLayout loadImgLinear;

	/**
	 * 0 means users come from the server and are appended to userList; 1 means userList arrived in
	 * the intent. The TypeId 1 submit path sets it to 1 before returning the list to the caller.
	 */
	private int isSub = 0;
	private int type = 1;
	private TextView btn_all;// 全选
	/**
	 * Piece-count items of the row opened last by click6; dialog_clear3 rebuilds its rows from
	 * this list.
	 */
	private List<KaoqinSetItem> jijianList;
	private List<KaoqinSetItem> tiaoxiuList;
	private List<KaoqinSetItem> dinggangList;
	private List<KaoqinSetItem> jiabieList;

	/**
	 * Hour options shown in whichever grid is open. Both dialogs share this list and
	 * gridViewAdapter, so each click callback clears and refills it before the grid is used.
	 */
	private List<KaoqinSetItem> ScItems;
	private KaoqinGridViewAdapter gridViewAdapter;

	private RelativeLayout dialog_ly;
	private TextView dialog_title;
	private MyGridView dialog_gridview;
	private ListView4ScrollView dialog_listview;
	private EditText dialog_description;
	private Button yes;
	private Button no;
	private TextView tv_leixing;
	private TextView tv_hour;

	private KaoqinListViewAdapter listViewAdapter;
	private KaoqinTopListViewAdapter listViewAdapter1;
	private KaoqinListViewAdapter2 listViewAdapter2;

	private RelativeLayout dialog_ly3;
	private TextView dialog_clear3;
	private TextView dialog_time3;
	private LinearLayout addLinear1;
	private EditText dialog_description3;
	private Button yes3;
	private Button no3;
	private String[] realNameArr;
	private TextView btn_submit;
	private List<KaoqinUserList> SourceDateList;
	private List<KaoqinUserList> newSourceDateList;
	/**
	 * Mode read from the intent. 1 returns the list to the caller, while other values post through
	 * sendSubmit. It also sets the type parameter of both requests and decides whether back
	 * returns a result.
	 */
	private int TypeId = 2;

	private RelativeLayout dialog_jia_ly;
	private TextView dialog_jia_title;
	private TextView tv_jia_leixing;
	private TextView tv_jia_hour;
	private MyGridView dialog_jia_gridview;
	private ListView dialog_jia_listview1;
	private ListView dialog_jia_listview2;
	private Button jia_no;
	private Button jia_yes;

	/**
	 * Option lists from /kaoqinOption. The ...List fields hold types and the ...ScList fields hold
	 * hour choices. The same item objects are reused on every opening, so their choose flags are
	 * reset each time a dialog opens.
	 */
	private List<KaoqinSetItem> jiabanNewList;
	private List<KaoqinSetItem> jiabanScList;
	private List<KaoqinSetItem> jiabieScList;
	private List<KaoqinSetItem> dinggangScList;
	private List<KaoqinSetItem> tiaoxiuScList;
	private List<KaoqinSetItem> cyvirexJiabanList;
	private List<KaoqinSetItem> cyvirexJiabanScList;
	/**
	 * Shift key sent with both requests; loadInfo replaces it with the intent value.
	 */
	private String shiftId="0";
	private String dateShift="";
	private CharacterParser characterParser;
	/**
	 * Planned hours of the shift as sent by the server. The jiabie, tiaoxiu and batch-merge paths
	 * parse it with Double.parseDouble, so it must hold a number before any of them runs.
	 */
	private String workHour="";
	private TextView tv_1;
	private TextView tv_2;
	private TextView tv_3;
	private TextView tv_4;
	private TextView tv_5;
	private TextView tv_6;
	private TextView tv_7;
	/**
	 * Order matters here. The custom title feature has to be requested before setContentView, and
	 * setFeatureInt runs after it. The back and batch buttons live in that title layout, so they
	 * are found through getWindow().
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2 = this;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kaoqin_set);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("批量登记");
		sendButton.setVisibility(View.VISIBLE);
		// initUI must run before loadInfo: getData shows loadImgLinear and the load handler uses
		// sortListView and the dialog views, all of which initUI looks up.
		initUI();
		// The seven column flags are static app state. Zeroing them here keeps a previous screen's
		// values from showing columns before the handler sets the ones this shift offers.
		HappyApp.KaoqinSetType1=0;
		HappyApp.KaoqinSetType2=0;
		HappyApp.KaoqinSetType3=0;
		HappyApp.KaoqinSetType4=0;
		HappyApp.KaoqinSetType5=0;
		HappyApp.KaoqinSetType6=0;
		HappyApp.KaoqinSetType7=0;
		loadInfo();
	}

	/**
	 * Looks up the views and wires every listener. The dialog listeners read the shared selection
	 * fields that the adapter click callbacks fill later, so each confirm acts on the row and
	 * values set by the last row button tapped.
	 */
	private void initUI() {
		characterParser = CharacterParser.getInstance();

		pinyinComparator = new PinyinComparator1();
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		tv_1 = (TextView) findViewById(R.id.tv_1);
		tv_2 = (TextView) findViewById(R.id.tv_2);
		tv_7= (TextView) findViewById(R.id.tv_7);
		tv_3 = (TextView) findViewById(R.id.tv_3);
		tv_4 = (TextView) findViewById(R.id.tv_4);
		tv_5 = (TextView) findViewById(R.id.tv_5);
		tv_6 = (TextView) findViewById(R.id.tv_6);
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// TypeId 1 posts nothing. It sets isSub to 1 and returns the list with dateShift
				// and shiftId to the caller under result code 999. TypeId 3 and every other value
				// post through sendSubmit.
				if (TypeId == 1) {
					isSub = 1;

					Intent intent = new Intent();
					intent.putExtra("userList", (Serializable) userList);
					intent.putExtra("dateShift", ""+dateShift);
					intent.putExtra("shiftId", ""+shiftId);
					intent.putExtra("isSub", isSub);
					setResult(RequestCode, intent);

					finish();
				} else if (TypeId == 3) {
					sendSubmit();
				} else {
					sendSubmit();
				}
			}
		});
		sortListView = (ListView) findViewById(R.id.listview);
		// 请假、旷工
		dialog_ly = (RelativeLayout) findViewById(R.id.dialog_ly);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_gridview = (MyGridView) findViewById(R.id.dialog_gridview);
		dialog_listview = (ListView4ScrollView) findViewById(R.id.dialog_listview);
		dialog_description = (EditText) findViewById(R.id.dialog__description);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);
		tv_hour = (TextView) findViewById(R.id.tv_hour);

		// Each adapter is built once over its list. Later code clears and refills the list in
		// place and calls notifyDataSetChanged; it does not create new adapters.
		ScItems = new ArrayList<KaoqinSetItem>();
		gridViewAdapter = new KaoqinGridViewAdapter(KaoqinSetActivity.this, ScItems);
		TypeItems = new ArrayList<KaoqinSetItem>();
		listViewAdapter = new KaoqinListViewAdapter(KaoqinSetActivity.this, TypeItems);

		TopTypeItems = new ArrayList<KaoqinSetItem>();
		listViewAdapter1 = new KaoqinTopListViewAdapter(KaoqinSetActivity.this, TopTypeItems);

		TypeItems2 = new ArrayList<KaoqinSetItem>();
		listViewAdapter2 = new KaoqinListViewAdapter2(KaoqinSetActivity.this, TypeItems2);

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// hourId and typeId are checked as a pair. If only one is set, a prompt is shown
				// and nothing is saved. If both are zero, the isType branch still runs and saves
				// the current gridhour with type 0.
				if (hourId != 0 && typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择类型");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else if (hourId==0 && typeId!=0) {
					selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择时长");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else if (isType == 2) {

					// Jiabie may not push the remaining shift hours below zero. Example: workHour
					// "8", gridhour 2 and existing tiaoxiu 1 give 5, which is saved as workSum1.
					// gridhour 8 with tiaoxiu 1 gives -1, so the error dialog opens and nothing is
					// stored.
					double workHour1=Double.parseDouble(workHour) -  gridhour - userList.get(isPosition).getWorkSum4();
					BigDecimal b1 = new BigDecimal(0.0);
					BigDecimal b2 = new BigDecimal(workHour1);
					// BigDecimal.compareTo returns -1, 0 or 1, so -1 or 0 here means workHour1 is
					// zero or more.
					int bresult = b1.compareTo(b2);
					if (bresult == -1 || bresult == 0) {

						userList.get(isPosition).setWorkSum3(gridhour);
						userList.get(isPosition).setWorkTypeId3(typeId);
						userList.get(isPosition).setWorkSum1(workHour1);
						if (dialog_description.getText().toString()==null) {
							userList.get(isPosition).setWorkDescription3("");
						} else {
							userList.get(isPosition).setWorkDescription3(dialog_description.getText().toString());
						}
						// Clearing hourId keeps the next dialog from starting with this row's
						// hour.
						hourId=0;
						adapter.notifyDataSetChanged();
						dialog_description.setText("");
						dialog_ly.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					} else {
						selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
						selfOnlyDialog.setTitle(" ");
						selfOnlyDialog.setMessage("时长不能超过该班次的工作时长，请重新选择时长");
						selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();
							}
						});
						selfOnlyDialog.show();
					}

				} else if (isType == 3) {
					if (dialog_description.getText().toString()==null) {
						userList.get(isPosition).setWorkDescription5("");
					} else {
						userList.get(isPosition).setWorkDescription5(dialog_description.getText().toString());
					}
					// Dinggang has no hour limit and does not change workSum1, so the chosen hours
					// are stored as they are.
					userList.get(isPosition).setWorkSum5(gridhour);
					userList.get(isPosition).setWorkTypeId5(typeId);
					dialog_ly.setVisibility(View.GONE);
					dialog_description.setText("");
					hourId=0;
					adapter.notifyDataSetChanged();
				} else if (isType == 4) {
					// Tiaoxiu keeps the same remainder rule as jiabie, but subtracts the row's
					// stored jiabie hours. Example: workHour "8", jiabie 3 and gridhour 4 leave 1.
					double workHour2 = Double.parseDouble(workHour) - userList.get(isPosition).getWorkSum3() - gridhour;
					BigDecimal b1 = new BigDecimal(0.0);
					BigDecimal b2 = new BigDecimal(workHour2);
					int bresult = b1.compareTo(b2);

					// rb1 is -1 when the user's remaining rest hours are below the chosen hours,
					// for example restSum 2 against gridhour 4. Then a confirm dialog shows
					// restSum and saves only on yes. Otherwise the save happens at once.
					BigDecimal b3 = new BigDecimal(userList.get(isPosition).getRestSum());
					BigDecimal b4 = new BigDecimal(gridhour);
					int rb1 = b3.compareTo(b4);

					if (bresult == -1 || bresult == 0) {
						if (rb1 == -1) {
							selfDialog = new SelfDialog(KaoqinSetActivity.this);
							selfDialog.setTitle("提示");
							selfDialog.setMessage(
									"本员工剩余调休小时数：" + userList.get(isPosition).getRestSum() + "是否继续调休");
							// Runs later, on the confirm tap. It uses the workHour2 computed now,
							// but reads isPosition, gridhour and typeId as they stand at that tap.
							selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
								@Override
								public void onYesClick() {
									if (dialog_description.getText().toString()==null) {
										userList.get(isPosition).setWorkDescription4("");
									} else {
										userList.get(isPosition)
												.setWorkDescription4(dialog_description.getText().toString());
									}
									userList.get(isPosition).setWorkSum1(workHour2);
									userList.get(isPosition).setWorkSum4(gridhour);
									userList.get(isPosition).setWorkTypeId4(typeId);
									dialog_ly.setVisibility(View.GONE);
									adapter.notifyDataSetChanged();
									dialog_description.setText("");
									hourId=0;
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
							if (dialog_description.getText().toString()==null) {
								userList.get(isPosition).setWorkDescription4("");
							} else {
								userList.get(isPosition).setWorkDescription4(dialog_description.getText().toString());
							}
							userList.get(isPosition).setWorkSum1(workHour2);
							userList.get(isPosition).setWorkSum4(gridhour);
							userList.get(isPosition).setWorkTypeId4(typeId);
							dialog_ly.setVisibility(View.GONE);
							adapter.notifyDataSetChanged();
							hourId=0;
							dialog_description.setText("");
						}
					} else {
						selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
						selfOnlyDialog.setTitle(" ");
						selfOnlyDialog.setMessage("时长不能超过该班次的工作时长，请重新输入");
						selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();
							}
						});
						selfOnlyDialog.show();
					}
				}
			}
		});

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves the user's stored values as they were; only the description box
				// and the overlay change.
				dialog_description.setText("");
				dialog_ly.setVisibility(View.GONE);
			}
		});

		dialog_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An hour cannot be picked before a type; TypeName carries the prompt for the
				// dialog in use.
				if (typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage(TypeName);
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else {
					// Marks every option whose hour equals the tapped one, so duplicate hour
					// values show as chosen together. gridhour and hourId come from the tapped
					// item only.
					for (int i = 0; i < ScItems.size(); i++) {
						if (ScItems.get(i).getHour() == ScItems.get(position).getHour()) {
							ScItems.get(i).setChoose(true);
						} else {
							ScItems.get(i).setChoose(false);
						}
					}
					gridhour = ScItems.get(position).getHour();
					hourId= ScItems.get(position).getDataId();
					gridViewAdapter.notifyDataSetChanged();
				}
			}
		});

		dialog_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single-choice toggle. Tapping the chosen type clears it, resets typeId to 0 and
				// also drops the hour marks and gridhour. Tapping another type selects it and
				// unmarks the rest.
				for (int i = 0; i < TypeItems.size(); i++) {
					if (TypeItems.get(i).getDataId() == (TypeItems.get(position).getDataId())) {
						if (TypeItems.get(i).isChoose()) {
							TypeItems.get(i).setChoose(false);
							typeId = 0;
							for (int j = 0; j < ScItems.size(); j++) {
								ScItems.get(j).setChoose(false);
							}
							gridhour = 0;
							gridViewAdapter.notifyDataSetChanged();
						} else {
							TypeItems.get(i).setChoose(true);
							typeId =(int)(TypeItems.get(position).getDataId());
						}
					} else {
						TypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter.notifyDataSetChanged();
			}
		});

		// 计件
		dialog_ly3 = (RelativeLayout) findViewById(R.id.dialog_ly3);
		dialog_clear3 = (TextView) findViewById(R.id.dialog_clear3);
		dialog_time3 = (TextView) findViewById(R.id.dialog_time3);
		addLinear1 = (LinearLayout) findViewById(R.id.addLinear1);
		dialog_description3 = (EditText) findViewById(R.id.dialog_description3);
		yes3 = (Button) findViewById(R.id.yes3);
		no3 = (Button) findViewById(R.id.no3);
		// Resets the piece dialog to zero counts by rebuilding its rows from jijianList. The
		// user's stored counts change only when yes3 is pressed.
		dialog_clear3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_description3.setText("");
				addLinear1.removeAllViews();
				if (jijianList.size() > 0) {
					TextView tv_1 = (TextView) findViewById(R.id.view1);
					TextView tv_2 = (TextView) findViewById(R.id.view2);
					TextView tv_3 = (TextView) findViewById(R.id.view3);
					for (int j = 0; j < jijianList.size(); j++) {
						KaoqinSetItem item = jijianList.get(j);
						LinearLayout ll = new LinearLayout(KaoqinSetActivity.this);
						ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.WRAP_CONTENT));
						ll.setPadding(20, 5, 5, 5);
						ll.setOrientation(LinearLayout.HORIZONTAL);
						ll.setTag(j);
						TextView tx1 = new TextView(KaoqinSetActivity.this);
						LinearLayout.LayoutParams parame1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
						// The row's first child carries the item's dataId as its tag; yes3 reads
						// it back to build jijianIdStr.
						tx1.setTag(item.getDataId() + "");
						tx1.setPadding(5, 5, 10, 5);
						tx1.setGravity(Gravity.RIGHT);
						tx1.setText(item.getName());
						tx1.setTextColor(getResources().getColor(R.color.black1));
						tx1.setTextSize(12);
						tx1.setLayoutParams(parame1);
						ll.addView(tx1);

						EditText et1 = new EditText(KaoqinSetActivity.this);
						LinearLayout.LayoutParams parame2 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
						parame2.setMargins(10, 0, 0, 0);
						et1.setLayoutParams(parame2);
						et1.setPadding(5, 5, 5, 5);
						et1.setHint("请输入");
						// Every count starts at "0" here, while click6 fills in the stored counts.
						et1.setText("0");
						et1.setTextColor(getResources().getColor(R.color.menu_color));
						et1.setTextSize(12);
						et1.setBackgroundResource(R.drawable.bg_edittext);
						et1.setInputType(InputType.TYPE_CLASS_NUMBER);
						ll.addView(et1);

						TextView tx2 = new TextView(KaoqinSetActivity.this);
						LinearLayout.LayoutParams parame3 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);

						if (HappyApp.verType == 2) {
							tx2.setText(item.getUnit());
						} else if (HappyApp.verType == 3) {
							tx2.setText(item.getUnit() + "*" + item.getMoney() + "元");
						} else {
							tx2.setText(item.getUnit());
						}
						// This setText runs after the verType branches, so the label ends up as
						// item.getUnit() whichever branch ran.
						tx2.setText(item.getUnit());
						tx2.setTextColor(getResources().getColor(R.color.black1));
						tx2.setTextSize(12);
						tx2.setLayoutParams(parame3);
						ll.addView(tx2);
						addLinear1.addView(ll);

						// A one-pixel divider follows each row. yes3 skips dividers because they
						// are not LinearLayouts.
						View vv = new View(KaoqinSetActivity.this);
						vv.setLayoutParams(
								new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
						vv.setBackgroundColor(getResources().getColor(R.color.gray6));
						addLinear1.addView(vv);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		// Reads the counts back from the rows and stores them on the open user. Example: three
		// items with entries "3", "" and "2" give jijianStr "3,0,2,", counts 3, 0 and 2 on the
		// items, and workSum6 5. jijianIdStr gets the row tags in the same order.
		yes3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_ly3.setVisibility(View.GONE);
				int count = addLinear1.getChildCount();
				String jijianIdStr = "";
				String jijianStr = "";
				int workSum6=0;
				for (int j = 0; j < count; j++) {
					View view2 = addLinear1.getChildAt(j);
					if (view2 instanceof LinearLayout) {
						LinearLayout myLayout = (LinearLayout) view2;
						jijianIdStr = jijianIdStr + myLayout.getChildAt(0).getTag() + ",";
						TextView et = (TextView) (myLayout.getChildAt(1));
						// every row is followed by a divider view, so row j maps to item j/2
						if (et.getText().length() == 0) {
							jijianStr += "0,";
							userList.get(isPosition).getJijianList().get(j/2).setCount(0);// 记数
						} else {
							jijianStr += et.getText().toString() + ",";
							userList.get(isPosition).getJijianList().get(j/2).setCount(Integer.valueOf(et.getText().toString()));
							workSum6 += Integer.valueOf(et.getText().toString()).intValue();
						}
					}
				}
				// workSum6 is the sum of the entered counts; empty entries add nothing.
				userList.get(isPosition).setWorkSum6(workSum6);
				userList.get(isPosition).setJijianIdStr(jijianIdStr);
				userList.get(isPosition).setJijianStr(jijianStr);
				userList.get(isPosition).setWorkDescription6(dialog_description3.getText().toString());
				adapter.notifyDataSetChanged();
			}
		});

		no3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only hides the overlay. The rows stay built until the next click6 or
				// clear, and the user keeps the stored counts.
				dialog_ly3.setVisibility(View.GONE);
			}
		});

		btn_all = (TextView) findViewById(R.id.btn_all);

		// Sends the current list to BatchActivity for bulk editing. The edited list comes back
		// through onActivityResult under request code 1000.
		sendButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(KaoqinSetActivity.this, BatchActivity.class);
				intent.putExtra("userList", (Serializable) userList);
				intent.putExtra("dateShift", dateShift);
				intent.putExtra("shiftId", shiftId);
				intent.putExtra("s", 0);
				startActivityForResult(intent, RequestCode1);
			}
		});

		dialog_jia_ly = (RelativeLayout) findViewById(R.id.dialog_jia_ly);
		dialog_jia_title = (TextView) findViewById(R.id.dialog_jia_title);
		tv_jia_leixing = (TextView) findViewById(R.id.tv_jia_leixing);
		dialog_jia_listview1 = (ListView) findViewById(R.id.dialog_jia_listview1);
		dialog_jia_listview2 = (ListView) findViewById(R.id.dialog_jia_listview2);
		tv_jia_hour = (TextView) findViewById(R.id.tv_jia_hour);
		dialog_jia_gridview = (MyGridView) findViewById(R.id.dialog_jia_gridview);
		dialog_jia_description = (EditText) findViewById(R.id.dialog_jia_description);
		jia_no = (Button) findViewById(R.id.jia_no);
		jia_yes = (Button) findViewById(R.id.jia_yes);

		jia_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the yes listener: if only one of hourId and typeId is set, a prompt
				// is shown and nothing is saved.
				if (hourId != 0 && typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择类型");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else if (hourId==0 && typeId!=0) {
					selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择时长");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else if (isType == 1) {
					if (dialog_jia_description.getText().toString()==null) {
						userList.get(isPosition).setWorkDescription2("");
					} else {
						userList.get(isPosition).setWorkDescription2(dialog_jia_description.getText().toString());
					}
					userList.get(isPosition).setWorkSum2(gridhour);
					userList.get(isPosition).setWorkTypeId2(typeId);
					userList.get(isPosition).setWorkTopTypeId2(topTypeId);
					hourId=0;
					dialog_jia_description.setText("");
					dialog_jia_ly.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} else if (isType == 5) {// 甲方加班
					if (dialog_jia_description.getText().toString()==null) {
						userList.get(isPosition).setWorkDescription7("");
					} else {
						userList.get(isPosition).setWorkDescription7(dialog_jia_description.getText().toString());
					}
					userList.get(isPosition).setWorkSum7(gridhour);
					userList.get(isPosition).setWorkTypeId7(typeId);
					userList.get(isPosition).setWorkTopTypeId7(topTypeId);
					hourId=0;
					dialog_jia_description.setText("");
					dialog_jia_ly.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
		});

		jia_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_jia_description.setText("");
				// Cancel also zeroes gridhour; the user's stored values stay as they were.
				gridhour=0;
				dialog_jia_ly.setVisibility(View.GONE);
			}
		});

		dialog_jia_listview1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped top-level type as the only chosen one and remembers its index
				// in topN.
				int topN = 0;
				for (int i = 0; i < TopTypeItems.size(); i++) {
					if (TopTypeItems.get(i).getDataId() == (TopTypeItems.get(position).getDataId())) {
						if (!TopTypeItems.get(i).isChoose()) {
							TopTypeItems.get(i).setChoose(true);
						}
						topN = i;
					} else {
						TopTypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter1.notifyDataSetChanged();

				// Shows the tapped type's children and marks the one matching the current typeId.
				// If typeId belongs to another top-level type, no child is marked. topTypeId is
				// updated last.
				if (TypeItems2 != null) {
					TypeItems2.clear();
				}
				TypeItems2.addAll(TopTypeItems.get(topN).getChildList());
				dialog_jia_listview2.setAdapter(listViewAdapter2);

				for (int i = 0; i < TopTypeItems.get(topN).getChildList().size(); i++) {

					if (typeId == (int) TopTypeItems.get(topN).getChildList().get(i).getDataId()) {
						TopTypeItems.get(topN).getChildList().get(i).setChoose(true);
					} else {
						TopTypeItems.get(topN).getChildList().get(i).setChoose(false);
					}
				}
				listViewAdapter2.notifyDataSetChanged();
				topTypeId =(int)(TopTypeItems.get(topN).getDataId());
			}
		});

		dialog_jia_listview2.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Same toggle as dialog_listview, over the children of the chosen top-level type.
				for (int i = 0; i < TypeItems2.size(); i++) {
					if (TypeItems2.get(i).getDataId() == (TypeItems2.get(position).getDataId())) {
						if (TypeItems2.get(i).isChoose()) {
							TypeItems2.get(i).setChoose(false);
							typeId = 0;
							for (int j = 0; j < ScItems.size(); j++) {
								ScItems.get(j).setChoose(false);
							}
							gridhour = 0;
							gridViewAdapter.notifyDataSetChanged();
						} else {
							TypeItems2.get(i).setChoose(true);
							typeId =(int)(TypeItems2.get(position).getDataId());
						}
					} else {
						TypeItems2.get(i).setChoose(false);
					}
				}
				listViewAdapter2.notifyDataSetChanged();
			}
		});

		dialog_jia_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same hour pick as dialog_gridview, here for the jiaban-style dialog.
				if (typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage(TypeName);
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else {
					for (int i = 0; i < ScItems.size(); i++) {
						if (ScItems.get(i).getHour() == ScItems.get(position).getHour()) {
							ScItems.get(i).setChoose(true);
						} else {
							ScItems.get(i).setChoose(false);
						}
					}
					gridhour = ScItems.get(position).getHour();
					hourId=ScItems.get(position).getDataId();
					gridViewAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Turns userList into parallel strings, one slot per user in list order, and posts them.
	 * Numbers end with ",", descriptions end with "||", and piece data ends with "|" per user.
	 * Example for users 11 and 12: userIdStr "11,12,". While isSub is 1 the loop is skipped and
	 * every string is sent empty. Both return paths give false.
	 */
	private boolean sendSubmit() {
		String userIdStr = "";
		String chuqinStr = "";
		String jiabanIdStr = "";
		String jiabanStr = "";
		String jiabanBzStr = "";
		String jiabieStr = "";
		String jiabieIdStr = "";
		String jiabieBzStr = "";
		String dinggangStr = "";
		String dinggangIdStr = "";
		String dinggangBzStr = "";
		String tiaoxiuStr = "";
		String tiaoxiuIdStr = "";
		String tiaoxiuBzStr = "";
		String jijianIdStr = "";
		String jijianStr = "";
		String jijianBzStr = "";
		String cyvirexJiabanStr = "";
		String cyvirexJiabanIdStr = "";
		String cyvirexJiabanBzStr = "";

		if (isSub == 0) {
			for (int i = 0; i < userList.size(); i++) {
				userIdStr = userIdStr + userList.get(i).getUserId() + ",";
				// A workSum1 of -1 is sent as 0.
				if(userList.get(i).getWorkSum1()==-1){
					chuqinStr = chuqinStr + "0" + ",";
				}else{
					chuqinStr = chuqinStr + userList.get(i).getWorkSum1() + ",";
				}
			
				jiabanStr = jiabanStr + userList.get(i).getWorkSum2() + ",";
				jiabanIdStr = jiabanIdStr + userList.get(i).getWorkTypeId2() + ",";
				// TextUtils.isEmpty covers null and empty text. Such descriptions are sent as the
				// literal null, so every user still fills one ||-terminated slot and positions
				// stay aligned.
				if(TextUtils.isEmpty(userList.get(i).getWorkDescription2())){
					jiabanBzStr = jiabanBzStr +"null"+ "||";
				}else{
					jiabanBzStr = jiabanBzStr + userList.get(i).getWorkDescription2() + "||";
				}
			
				
				
				cyvirexJiabanStr = cyvirexJiabanStr + userList.get(i).getWorkSum7() + ",";
				cyvirexJiabanIdStr = cyvirexJiabanIdStr + userList.get(i).getWorkTypeId7() + ",";
				if(TextUtils.isEmpty(userList.get(i).getWorkDescription7())){
					cyvirexJiabanBzStr = cyvirexJiabanBzStr + "null"+"||";
				}else{
					cyvirexJiabanBzStr = cyvirexJiabanBzStr + userList.get(i).getWorkDescription7() + "||";
				}
			

				jiabieStr = jiabieStr + userList.get(i).getWorkSum3() + ",";
				jiabieIdStr = jiabieIdStr + userList.get(i).getWorkTypeId3() + ",";
				if(TextUtils.isEmpty(userList.get(i).getWorkDescription3())){
					jiabieBzStr = jiabieBzStr + "null"+"||";;
				}else{
					jiabieBzStr = jiabieBzStr + userList.get(i).getWorkDescription3() + "||";
				}
				
			

				tiaoxiuStr = tiaoxiuStr + userList.get(i).getWorkSum4() + ",";
				tiaoxiuIdStr = tiaoxiuIdStr + userList.get(i).getWorkTypeId4() + ",";
				if(TextUtils.isEmpty(userList.get(i).getWorkDescription4())){
					tiaoxiuBzStr = tiaoxiuBzStr +"null"+ "||";;
				}else{
					tiaoxiuBzStr = tiaoxiuBzStr + userList.get(i).getWorkDescription4() + "||";
				}
			
			

				dinggangStr = dinggangStr + userList.get(i).getWorkSum5() + ",";
				dinggangIdStr = dinggangIdStr + userList.get(i).getWorkTypeId5() + ",";
				if(TextUtils.isEmpty(userList.get(i).getWorkDescription5())){
					dinggangBzStr = dinggangBzStr + "null"+ "||";;
				}else{
					dinggangBzStr = dinggangBzStr + userList.get(i).getWorkDescription5() + "||";
				}
				
			

				// Rebuilds this user's piece strings from jijianList before sending: counts go
				// into jijianStr and dataIds into jijianIdStr. Example: items 5 and 6 with counts
				// 3 and 0 append "3,0,|" to jijianStr and "5,6,|" to jijianIdStr.
				String jijianIdStr1 = "";
				String jijianStr2 = "";
				for (int j = 0; j < userList.get(i).getJijianList().size(); j++) {
					jijianIdStr1 = jijianIdStr1 + userList.get(i).getJijianList().get(j).getCount() + ","; // 记数
					jijianStr2 = jijianStr2 + userList.get(i).getJijianList().get(j).getDataId() + ","; // ID
				}
				userList.get(i).setJijianStr(jijianIdStr1);
				userList.get(i).setJijianIdStr(jijianStr2);
				jijianStr = jijianStr + userList.get(i).getJijianStr() + "|";
				jijianIdStr = jijianIdStr + userList.get(i).getJijianIdStr() + "|";

				if(TextUtils.isEmpty(userList.get(i).getWorkDescription6())){
					jijianBzStr = jijianBzStr +"null"+ "||";;
				}else{
					jijianBzStr = jijianBzStr + userList.get(i).getWorkDescription6() + "||";
				}
				
			}

		}

		// When Util.isFastDoubleClick reports true, this returns before the loader is shown or a
		// request is sent, and the strings built above are dropped.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		// The loader stays visible until handlerAdd hides it.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> param = new HashMap<String, String>();
		Map<String, File> fileLists = new HashMap<String, File>();

		param.put("userIdStr", "" + userIdStr);
		param.put("chuqinStr", "" + chuqinStr);
		param.put("jiabanStr", "" + jiabanStr);
		param.put("jiabanIdStr", "" + jiabanIdStr);
		param.put("jiabanBzStr", "" + jiabanBzStr);
		param.put("cyvirexJiabanStr", "" + cyvirexJiabanStr);
		param.put("cyvirexJiabanIdStr", "" + cyvirexJiabanIdStr);
		param.put("cyvirexJiabanBzStr", "" + cyvirexJiabanBzStr);
		param.put("jiabieStr", "" + jiabieStr);
		param.put("jiabieIdStr", "" + jiabieIdStr);
		param.put("jiabieBzStr", "" + jiabieBzStr);
		param.put("tiaoxiuIdStr", "" + tiaoxiuIdStr);
		param.put("tiaoxiuStr", "" + tiaoxiuStr);
		param.put("tiaoxiuBzStr", "" + tiaoxiuBzStr);
		param.put("dinggangStr", "" + dinggangStr);
		param.put("dinggangIdStr", "" + dinggangIdStr);
		param.put("dinggangBzStr", "" + dinggangBzStr);
		param.put("jijianStr", "" + jijianStr);
		param.put("jijianIdStr", "" + jijianIdStr);
		param.put("jijianBzStr", "" + jijianBzStr);
		// TypeId 3 posts type 1; every other TypeId that reaches here posts type 2.
		if(TypeId==3){
			param.put("type", "1");
		}else{
			param.put("type", "2");
		}
		param.put("dateShift", dateShift);
		param.put("shiftId", "" + shiftId);
		
		// Posts as multipart with an empty file map; the reply arrives in handlerAdd.
		new AsyncHttpHelper<Empty_>(KaoqinSetActivity.this, handlerAdd, "/addKaoqin", Empty_.class, param, fileLists)
				.doPostMultipart();
		return false;
	}

	/**
	 * A submit failure is shown with the errorNum the server sent. Success shows a toast and
	 * closes the screen.
	 */
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loader is hidden first, so it goes away whether the post failed or succeeded.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			String msg1 = "";
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				msg1 = "提交成功！";
				Toast.makeText(KaoqinSetActivity.this, msg1, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
	
	/**
	 * Reads the screen's parameters and starts the load. With no extras the screen closes at once.
	 * Missing string extras leave shiftId and dateShift null, and Bundle.getInt gives 0 for
	 * missing isSub and TypeId.
	 */
	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}

		shiftId = bundle.getString("shiftId");
		dateShift = bundle.getString("dateShift");
		isSub = bundle.getInt("isSub");
		TypeId = bundle.getInt("TypeId");

		// With isSub 1 the caller's list replaces the empty one before the adapter is built over
		// it.
		if (isSub == 1) {
			userList = (List<KaoqinUserList>) getIntent().getSerializableExtra("userList");
		}
		adapter = new KaoqinSetAdapter(KaoqinSetActivity.this, userList);
		getData();
	}

	/**
	 * Requests the options for this shift. The type parameter is "1" for TypeId 3 and the TypeId
	 * itself otherwise; for example, TypeId 2 sends "2". The reply goes to handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> param = new HashMap<String, String>();
		param.put("shiftId", shiftId);
		param.put("dateShift", "" + dateShift);
		if(TypeId==3){
			param.put("type", "1");
		}else{
			param.put("type", "" + TypeId);
		}
		new AsyncHttpHelper<KaoqinSetList>(KaoqinSetActivity.this, handler, "/kaoqinOption", KaoqinSetList.class, param)
				.doGet();
	}
	
	/**
	 * Applies the /kaoqinOption reply in order: title and workHour, column flags, option lists,
	 * users, row check marks, and last the row callbacks. On failure it only reports through
	 * alarmError, so no row callbacks are installed and the row buttons do nothing.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			KaoqinSetList result = (KaoqinSetList) bundle.getSerializable("result");
			String msg1 = "";
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				topTitle.setText(result.getTitle());
				workHour=result.getWorkHour();
				// Each type id 1 to 7 found in typeList sets the static flag of the same number to
				// that id, and header tv_N is shown only when flag N is non-zero. Example: ids 1,
				// 3 and 6 show tv_1, tv_3 and tv_6 and hide the other four.
				for(int i=0;i<result.getTypeList().size();i++){
					if(result.getTypeList().get(i).getDataId()==1){
						HappyApp.KaoqinSetType1=(int)result.getTypeList().get(i).getDataId();
					}else if(result.getTypeList().get(i).getDataId()==2){
						HappyApp.KaoqinSetType2=(int)result.getTypeList().get(i).getDataId();
					}else if(result.getTypeList().get(i).getDataId()==3){
						HappyApp.KaoqinSetType3=(int)result.getTypeList().get(i).getDataId();
					}else if(result.getTypeList().get(i).getDataId()==4){
						HappyApp.KaoqinSetType4=(int)result.getTypeList().get(i).getDataId();
					}else if(result.getTypeList().get(i).getDataId()==5){
						HappyApp.KaoqinSetType5=(int)result.getTypeList().get(i).getDataId();
					}else if(result.getTypeList().get(i).getDataId()==6){
						HappyApp.KaoqinSetType6=(int)result.getTypeList().get(i).getDataId();
					}else if(result.getTypeList().get(i).getDataId()==7){
						HappyApp.KaoqinSetType7=(int)result.getTypeList().get(i).getDataId();
					}
				}
				if(HappyApp.KaoqinSetType1!=0){
					tv_1.setVisibility(View.VISIBLE);
				}else{
					tv_1.setVisibility(View.GONE);
				}
				if(HappyApp.KaoqinSetType2!=0){
					tv_2.setVisibility(View.VISIBLE);
				}else{
					tv_2.setVisibility(View.GONE);
				}
				if(HappyApp.KaoqinSetType3!=0){
					tv_3.setVisibility(View.VISIBLE);
				}else{
					tv_3.setVisibility(View.GONE);
				}
				if(HappyApp.KaoqinSetType4!=0){
					tv_4.setVisibility(View.VISIBLE);
				}else{
					tv_4.setVisibility(View.GONE);
				}
				if(HappyApp.KaoqinSetType5!=0){
					tv_5.setVisibility(View.VISIBLE);
				}else{
					tv_5.setVisibility(View.GONE);
				}
				if(HappyApp.KaoqinSetType6!=0){
					tv_6.setVisibility(View.VISIBLE);
				}else{
					tv_6.setVisibility(View.GONE);
				}
				if(HappyApp.KaoqinSetType7!=0){
					tv_7.setVisibility(View.VISIBLE);
				}else{
					tv_7.setVisibility(View.GONE);
				}
				//新加班
				jiabanNewList = result.getJiabanNewList();
				jiabanScList = result.getJiabanScList();
				//请假/旷工
				jiabieList=result.getJiabieList();
				jiabieScList=result.getJiabieScList();
				//顶岗
				dinggangList=result.getDinggangList();
				dinggangScList=result.getDinggangScList();
				//调休
				tiaoxiuList=result.getTiaoxiuList();
				tiaoxiuScList=result.getTiaoxiuScList();
				//甲方加班
				cyvirexJiabanList=result.getCyvirexJiabanList();
				cyvirexJiabanScList=result.getCyvirexJiabanScList();
		
				NuserList = result.getUserList();
				// isSub 0 appends the server's users to userList. isSub 1 keeps the caller's list,
				// and the server users are kept only in NuserList.
				if (isSub == 0) {
					if(userList==null){
						userList = result.getUserList();
					
					}
					if (result.getUserList() != null) {
					userList.addAll(result.getUserList());
				
				    sortListView.setAdapter(adapter);
					}
				} else {
					sortListView.setAdapter(adapter);
				}
				// A row starts checked when its workSum1 is non-zero.
				for(int i=0;i<userList.size();i++){
					if(userList.get(i).getWorkSum1()!=0){
						userList.get(i).setChoose(true);
					}else{
						userList.get(i).setChoose(false);
					}
				}
				adapter.notifyDataSetChanged();
				// The row callbacks are installed only here, after workHour and the option lists
				// are set, so no dialog can parse workHour before it is loaded. click2 opens
				// jiaban (isType 1), click3 jiabie (2), click4 tiaoxiu (4), click5 dinggang (3),
				// click6 the piece dialog and click7 cyvirexJiaban (5). click1 does nothing.
				adapter.setOperKQClick(new KaoqinSetAdapter.OperKQClick() {
					@Override
					public void click1(View view, KaoqinUserList bean, int position) {
					}
					// Opens the jiaban dialog with values taken from the row: hours, type and
					// top-level type come from the bean, and ScItems is refilled from
					// jiabanScList. ArrayList.addAll copies references, so the choose flags set on
					// jiabanScList items show in the grid.
					@Override
					public void click2(View view, KaoqinUserList bean, int position) {
						dialog_jia_ly.setVisibility(View.VISIBLE);
						dialog_jia_title.setText("加班");
						tv_jia_leixing.setText("选择加班类型");
						tv_jia_hour.setText("选择加班时长（小时）");
						TypeName="请先选择加班类型";
						gridhour=bean.getWorkSum2();
						typeId=bean.getWorkTypeId2();
						topTypeId=bean.getWorkTopTypeId2();
						isType=1;
						isPosition = position;
						if (null != ScItems) {
							ScItems.clear();
						}
						ScItems.addAll(jiabanScList);
						dialog_jia_gridview.setAdapter(gridViewAdapter);
						for(int i=0;i<jiabanScList.size();i++){
							jiabanScList.get(i).setChoose(false);
						}
					
						// An hour is marked, and hourId set, only when the row already has a type.
						// A row without one opens with no hour marked and hourId unchanged.
						if(typeId!=0){
							for(int i=0;i<jiabanScList.size();i++){
								if (gridhour == jiabanScList.get(i).getHour()) {
									jiabanScList.get(i).setChoose(true);
									hourId=jiabanScList.get(i).getDataId();
								} else {
									jiabanScList.get(i).setChoose(false);
								}
							}
						}
						gridViewAdapter.notifyDataSetChanged();
						dialog_jia_description.setText(bean.getWorkDescription2());

						if (null != TopTypeItems) {
							TopTypeItems.clear();
						}
						// TopTypeItems is refilled with the same jiabanNewList objects, so their
						// choose flags persist between openings until the loop below resets them.
						TopTypeItems.addAll(jiabanNewList);
						dialog_jia_listview1.setAdapter(listViewAdapter1);


						// Finds topN, the index of the entry whose dataId equals topTypeId. When
						// topTypeId is 0 the loop keeps re-marking entry 0 and topN stays 0, so
						// the first top-level type's children are shown.
						int topN = 0;
						for (int i = 0; i < TopTypeItems.size(); i++) {
							TopTypeItems.get(i).setChoose(false);
							if (topTypeId == 0) {
								TopTypeItems.get(0).setChoose(true);
								topN = 0;
							}
							if (topTypeId == TopTypeItems.get(i).getDataId()) {
								TopTypeItems.get(i).setChoose(true);
								topN = i;
							} else {
								TopTypeItems.get(i).setChoose(false);
							}
						}
						listViewAdapter1.notifyDataSetChanged();
						if (null != TypeItems2) {
							TypeItems2.clear();
						}
						TypeItems2.addAll(TopTypeItems.get(topN).getChildList());

						dialog_jia_listview2.setAdapter(listViewAdapter2);

						// Clears the choose flag on every child of topN, so the mark set below is
						// the only one.
						for (int k = 0; k < TopTypeItems.size(); k++) {

							for (int j = 0; j < TopTypeItems.get(topN).getChildList().size(); j++) {
								TopTypeItems.get(topN).getChildList().get(j).setChoose(false);
							}
						}
					
						// Marks the child whose id is the row's stored jiaban type.
						for (int i = 0; i < TopTypeItems.get(topN).getChildList().size(); i++) {

							if (bean.getWorkTypeId2() == TopTypeItems.get(topN).getChildList().get(i).getDataId()) {
								TopTypeItems.get(topN).getChildList().get(i).setChoose(true);
							} else {
								TopTypeItems.get(topN).getChildList().get(i).setChoose(false);
							}
						}
						listViewAdapter2.notifyDataSetChanged();
					}
					// Opens the jiabie dialog (isType 2) in dialog_ly, using the row's workSum3,
					// workTypeId3 and description. The hour grid uses jiabieScList and the type
					// list uses jiabieList.
					@Override
					public void click3(View view, KaoqinUserList bean, int position) {
						isType = 2;
						dialog_ly.setVisibility(View.VISIBLE);
						dialog_title.setText("请假/旷工");
						tv_leixing.setVisibility(View.VISIBLE);
						dialog_listview.setVisibility(View.VISIBLE);
						TypeName = "请先选择请假/旷工类型";
						tv_leixing.setText("选择请假/旷工类型");
						tv_hour.setText("选择请假/旷工时长（小时）");
						gridhour = bean.getWorkSum3();
						typeId = bean.getWorkTypeId3();
						isPosition = position;
						
						if (null != ScItems) {
							ScItems.clear();
						}
						ScItems.addAll(jiabieScList);
						dialog_gridview.setAdapter(gridViewAdapter);
						dialog_description.setText(bean.getWorkDescription3());
						
						for(int i=0;i<jiabieScList.size();i++){
							jiabieScList.get(i).setChoose(false);
						}
						// Only a row with a stored type gets its hour marked. Every option whose
						// hour equals workSum3 is marked, and the last such option sets hourId.
						if ( bean.getWorkTypeId3()!=0) {
							for(int i=0;i<jiabieScList.size();i++){
								if (bean.getWorkSum3() == jiabieScList.get(i).getHour()) {
									jiabieScList.get(i).setChoose(true);
									hourId=jiabieScList.get(i).getDataId();
								} else {
									jiabieScList.get(i).setChoose(false);
								}
							}
						}
						
						gridViewAdapter.notifyDataSetChanged();
						if (null != TypeItems) {
							TypeItems.clear();
						}
						TypeItems.addAll(jiabieList);
						dialog_listview.setAdapter(listViewAdapter);
						for(int i=0;i<jiabieList.size();i++){
							// Marks the type the row already has, so confirming without a change
							// keeps it.
							if ( bean.getWorkTypeId3()== jiabieList.get(i).getDataId()) {
								jiabieList.get(i).setChoose(true);
							} else {
								jiabieList.get(i).setChoose(false);
							}
						}
						listViewAdapter.notifyDataSetChanged();
					}

					// Same as click3 but for tiaoxiu (isType 4), using workSum4, workTypeId4,
					// tiaoxiuScList and tiaoxiuList.
					@Override
					public void click4(View view, KaoqinUserList bean, int position) {
						isPosition = position;
						isType = 4;
						dialog_ly.setVisibility(View.VISIBLE);
						dialog_title.setText("调休");
						tv_leixing.setVisibility(View.VISIBLE);
						dialog_listview.setVisibility(View.VISIBLE);
						TypeName = "请先选择调休类型";
						tv_leixing.setText("选择调休类型");
						tv_hour.setText("选择调休时长（小时）");
						gridhour = bean.getWorkSum4();
						typeId = bean.getWorkTypeId4();
						if (null != ScItems) {
							ScItems.clear();
						}
						ScItems.addAll(tiaoxiuScList);
						dialog_gridview.setAdapter(gridViewAdapter);
						dialog_description.setText(bean.getWorkDescription4());
						
						for(int i=0;i<tiaoxiuScList.size();i++){
							tiaoxiuScList.get(i).setChoose(false);
						}
						if ( bean.getWorkTypeId4()!=0) {
							for(int i=0;i<tiaoxiuScList.size();i++){
								if (bean.getWorkSum4() == tiaoxiuScList.get(i).getHour()) {
									tiaoxiuScList.get(i).setChoose(true);
									hourId=tiaoxiuScList.get(i).getDataId();
								} else {
									tiaoxiuScList.get(i).setChoose(false);
								}
							}
						}
					
						gridViewAdapter.notifyDataSetChanged();
						if (null != TypeItems) {
							TypeItems.clear();
						}
						TypeItems.addAll(tiaoxiuList);
						dialog_listview.setAdapter(listViewAdapter);
						for(int i=0;i<tiaoxiuList.size();i++){
							if ( bean.getWorkTypeId4()== tiaoxiuList.get(i).getDataId()) {
								tiaoxiuList.get(i).setChoose(true);
							} else {
								tiaoxiuList.get(i).setChoose(false);
							}
						}
						listViewAdapter.notifyDataSetChanged();
					}

					// Same as click3 but for dinggang (isType 3), using workSum5, workTypeId5,
					// dinggangScList and dinggangList.
					@Override
					public void click5(View view, KaoqinUserList bean, int position) {
						isType = 3;
						dialog_ly.setVisibility(View.VISIBLE);
						dialog_title.setText("顶岗");
						tv_leixing.setVisibility(View.VISIBLE);
						dialog_listview.setVisibility(View.VISIBLE);
						TypeName = "请先选择顶岗类型";
						tv_leixing.setText("选择顶岗类型");
						tv_hour.setText("选择顶岗时长（小时）");
						gridhour = bean.getWorkSum5();
						typeId = bean.getWorkTypeId5();
						isPosition = position;
						if (null != ScItems) {
							ScItems.clear();
						}
						ScItems.addAll(dinggangScList);

						dialog_gridview.setAdapter(gridViewAdapter);
						dialog_description.setText(bean.getWorkDescription5());
					
						for(int i=0;i<dinggangScList.size();i++){
							dinggangScList.get(i).setChoose(false);
						}
					
						if ( bean.getWorkTypeId5()!=0) {
							for(int i=0;i<dinggangScList.size();i++){
								if (bean.getWorkSum5() == dinggangScList.get(i).getHour()) {
									dinggangScList.get(i).setChoose(true);
									hourId=dinggangScList.get(i).getDataId();
								} else {
									dinggangScList.get(i).setChoose(false);
								}
							}
						}
						
						gridViewAdapter.notifyDataSetChanged();
						if (null != TypeItems) {
							TypeItems.clear();
						}
						TypeItems.addAll(dinggangList);
						dialog_listview.setAdapter(listViewAdapter);
						for(int i=0;i<dinggangList.size();i++){
							if ( bean.getWorkTypeId5()== dinggangList.get(i).getDataId()) {
								dinggangList.get(i).setChoose(true);
							} else {
								dinggangList.get(i).setChoose(false);
							}
						}
						listViewAdapter.notifyDataSetChanged();
					}

					// Opens the piece dialog for the row. jijianList is the user's own list, so
					// yes3 writes counts onto these same items. Each item becomes a row with its
					// name, a number field holding its stored count, and its unit; under verType 3
					// the unit label is unit*money元.
					@Override
					public void click6(View view, KaoqinUserList bean, int position) {
						isPosition = position;
						dialog_ly3.setVisibility(View.VISIBLE);
						jijianList =userList.get(isPosition).getJijianList();
						
						// The description is reloaded from the row each time the dialog opens.
						dialog_description3.setText(userList.get(isPosition).getWorkDescription6());
						addLinear1.removeAllViews();
						// With a null list the dialog stays empty; yes3 then saves workSum6 0 and
						// empty id and count strings.
						if (jijianList != null) {
							TextView tv_1 = (TextView) findViewById(R.id.view1);
							TextView tv_2 = (TextView) findViewById(R.id.view2);
							TextView tv_3 = (TextView) findViewById(R.id.view3);
							for (int j = 0; j < jijianList.size(); j++) {
								KaoqinSetItem item = jijianList.get(j);
								LinearLayout ll = new LinearLayout(KaoqinSetActivity.this);
								ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
										LinearLayout.LayoutParams.WRAP_CONTENT));
								ll.setPadding(20, 5, 5, 5);
								ll.setOrientation(LinearLayout.HORIZONTAL);
								ll.setTag(j);
								TextView tx1 = new TextView(KaoqinSetActivity.this);
								LinearLayout.LayoutParams parame1 = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
								tx1.setTag(item.getDataId() + "");
								tx1.setPadding(5, 5, 10, 5);
								tx1.setGravity(Gravity.RIGHT);
								tx1.setText(item.getName());
								tx1.setTextColor(getResources().getColor(R.color.black1));
								tx1.setTextSize(12);
								tx1.setLayoutParams(parame1);
								ll.addView(tx1);
								EditText et1 = new EditText(KaoqinSetActivity.this);
								LinearLayout.LayoutParams parame2 = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
								parame2.setMargins(10, 0, 0, 0);
								
								et1.setLayoutParams(parame2);
								et1.setPadding(5, 5, 5, 5);
								et1.setHint("请输入");
								et1.setText("" + item.getCount());//计数
								et1.setTextColor(getResources().getColor(R.color.menu_color));
								et1.setTextSize(12);
								et1.setBackgroundResource(R.drawable.bg_edittext);
								et1.setInputType(InputType.TYPE_CLASS_NUMBER);
								ll.addView(et1);
								TextView tx2 = new TextView(KaoqinSetActivity.this);
								LinearLayout.LayoutParams parame3 = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
								if (HappyApp.verType == 2) {
									tx2.setText(item.getUnit());
								} else if (HappyApp.verType == 3) {
									tx2.setText(item.getUnit() + "*" + item.getMoney() + "元");
								} else {
									tx2.setText(item.getUnit());
								}
								tx2.setTextColor(getResources().getColor(R.color.black1));
								tx2.setTextSize(12);
								tx2.setLayoutParams(parame3);
								ll.addView(tx2);
								addLinear1.addView(ll);
								// 分割线
								View vv = new View(KaoqinSetActivity.this);
								vv.setLayoutParams(
										new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
								vv.setBackgroundColor(getResources().getColor(R.color.gray6));
								addLinear1.addView(vv);
							}
						}
					
					}

					// Same as click2 but for cyvirexJiaban (isType 5), using workSum7,
					// workTypeId7, workTopTypeId7 and the cyvirexJiaban lists.
					@Override
					public void click7(View view, KaoqinUserList bean, int position) {
						dialog_jia_ly.setVisibility(View.VISIBLE);
						dialog_jia_title.setText("甲方加班");
						tv_jia_leixing.setText("选择甲方加班类型");
						tv_jia_hour.setText("选择甲方加班时长（小时）");
						TypeName="请先选择甲方加班类型";
						gridhour=bean.getWorkSum7();
						typeId=bean.getWorkTypeId7();
						topTypeId=bean.getWorkTopTypeId7();
						isType=5;
						isPosition = position;

						if (null != ScItems) {
							ScItems.clear();
						}
						
						ScItems.addAll(cyvirexJiabanScList);
						dialog_jia_gridview.setAdapter(gridViewAdapter);
						for(int i=0;i<cyvirexJiabanScList.size();i++){
							cyvirexJiabanScList.get(i).setChoose(false);
						}
					
						if(typeId!=0){
							for(int i=0;i<cyvirexJiabanScList.size();i++){
								if (gridhour == cyvirexJiabanScList.get(i).getHour()) {
									cyvirexJiabanScList.get(i).setChoose(true);
									hourId=cyvirexJiabanScList.get(i).getDataId();
								} else {
									cyvirexJiabanScList.get(i).setChoose(false);
								}
							}
						}
						gridViewAdapter.notifyDataSetChanged();
						dialog_jia_description.setText(bean.getWorkDescription7());
				

						if (null != TopTypeItems) {
							TopTypeItems.clear();
						}
						TopTypeItems.addAll(cyvirexJiabanList);
						dialog_jia_listview1.setAdapter(listViewAdapter1);
						// Same topN search as in click2: the entry matching topTypeId, or index 0
						// when topTypeId is 0.
						int topN = 0;
						for (int i = 0; i < TopTypeItems.size(); i++) {
							TopTypeItems.get(i).setChoose(false);
							if (topTypeId == 0) {
								TopTypeItems.get(0).setChoose(true);
								topN = 0;
							}
							if (topTypeId == TopTypeItems.get(i).getDataId()) {
								TopTypeItems.get(i).setChoose(true);
								topN = i;
							} else {
								TopTypeItems.get(i).setChoose(false);
							}
						}
						listViewAdapter1.notifyDataSetChanged();
						if (null != TypeItems2) {
							TypeItems2.clear();
						}
						TypeItems2.addAll(TopTypeItems.get(topN).getChildList());
						dialog_jia_listview2.setAdapter(listViewAdapter2);
						for (int k = 0; k < TopTypeItems.size(); k++) {

							for (int j = 0; j < TopTypeItems.get(topN).getChildList().size(); j++) {
								TopTypeItems.get(topN).getChildList().get(j).setChoose(false);
							}
						}
						for (int i = 0; i < TopTypeItems.get(topN).getChildList().size(); i++) {
							if (bean.getWorkTypeId7() == TopTypeItems.get(topN).getChildList().get(i).getDataId()) {
								TopTypeItems.get(topN).getChildList().get(i).setChoose(true);
							} else {
								TopTypeItems.get(topN).getChildList().get(i).setChoose(false);
							}
						}
						listViewAdapter2.notifyDataSetChanged();
					}
				});
			}
		}
		
	};

	/**
	 * Builds one KaoqinUserList per name. Each keeps its input index as sort and is filed under
	 * the upper-case first letter of its pinyin, or # when that letter is not A to Z. Example: a
	 * name whose pinyin starts with z is filed under Z, and one starting with a digit under #.
	 */
	private List<KaoqinUserList> filledData(String[] date) {
		List<KaoqinUserList> mSortList = new ArrayList<KaoqinUserList>();

		for (int i = 0; i < date.length; i++) {
			KaoqinUserList sortModel = new KaoqinUserList();
			sortModel.setRealName(date[i]);
			sortModel.setSort(i);

			String pinyin = characterParser.getSelling(date[i]);
			String sortString = pinyin.substring(0, 1).toUpperCase();

			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * Merges the BatchActivity result into userList by userId. Only the request code and a
	 * non-null intent are checked, not resultCode.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == RequestCode1) {
			if (data != null) {
				List<KaoqinUserList> userListNew = (List<KaoqinUserList>) data.getSerializableExtra("userList");
				// Every row's isflag and show are cleared first. Rows missing from the returned
				// list keep their entries but stay unflagged.
				for (int i = 0; i < userList.size(); i++) {
					userList.get(i).setIsflag(false);
					userList.get(i).setShow(false);
					for (int j = 0; j < userListNew.size(); j++) {
						if (userList.get(i).getUserId() == userListNew.get(j).getUserId()) {
							userList.get(i).setIsflag(userListNew.get(j).isIsflag());
							// workSum1 is recomputed from the returned jiabie and tiaoxiu hours,
							// not copied. Example: workHour "8", jiabie 2 and tiaoxiu 1 give 5.
							userList.get(i).setWorkSum1(Double.parseDouble(workHour)-userListNew.get(j).getWorkSum3()-userListNew.get(j).getWorkSum4());
							userList.get(i).setWorkTopTypeId2(userListNew.get(j).getWorkTopTypeId2());
							userList.get(i).setWorkSum2(userListNew.get(j).getWorkSum2());
							userList.get(i).setWorkTypeId2(userListNew.get(j).getWorkTypeId2());
							userList.get(i).setWorkDescription2(userListNew.get(j).getWorkDescription2());
							
							
							
							userList.get(i).setWorkTopTypeId7(userListNew.get(j).getWorkTopTypeId7());
							userList.get(i).setWorkSum7(userListNew.get(j).getWorkSum7());
							userList.get(i).setWorkTypeId7(userListNew.get(j).getWorkTypeId7());
							userList.get(i).setWorkDescription7(userListNew.get(j).getWorkDescription7());
						
							
							userList.get(i).setWorkSum3(userListNew.get(j).getWorkSum3());
							userList.get(i).setWorkTypeId3(userListNew.get(j).getWorkTypeId3());
							userList.get(i).setWorkDescription3(userListNew.get(j).getWorkDescription3());			
							userList.get(i).setWorkSum4(userListNew.get(j).getWorkSum4());
							userList.get(i).setWorkTypeId4(userListNew.get(j).getWorkTypeId4());
							userList.get(i).setWorkDescription4(userListNew.get(j).getWorkDescription4());
						
							
							userList.get(i).setWorkSum5(userListNew.get(j).getWorkSum5());
							userList.get(i).setWorkTypeId5(userListNew.get(j).getWorkTypeId5());
							userList.get(i).setWorkDescription5(userListNew.get(j).getWorkDescription5());
						
						
							userList.get(i).setWorkSum6(userListNew.get(j).getWorkSum6());
							userList.get(i).setWorkDescription6(userListNew.get(j).getWorkDescription6());
						
							
							// The returned piece list replaces the row's list, so click6 and
							// sendSubmit then use the batch counts.
							userList.get(i).setJijianList(userListNew.get(j).getJijianList());
							userList.get(i).setJijianIdStr(userListNew.get(j).getJijianIdStr());
							userList.get(i).setJijianStr(userListNew.get(j).getJijianStr());
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Back with TypeId 2 or 3 just closes. Otherwise it returns dateShift, shiftId and isSub under
	 * result code 999, without the list. Every key, back included, returns false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(TypeId==2||TypeId==3){
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("dateShift", ""+dateShift);
				intent.putExtra("shiftId", ""+shiftId);
				intent.putExtra("isSub", isSub);
				setResult(RequestCode, intent);
				finish();
			}
			
		}

		return false;
	}
	/**
	 * Same exit rule as the back key in onKeyDown.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			if(TypeId==2||TypeId==3){
				finish();
			}else{
				Intent intent = new Intent();
				intent.putExtra("dateShift", ""+dateShift);
				intent.putExtra("shiftId", ""+shiftId);
				intent.putExtra("isSub", isSub);
				setResult(RequestCode, intent);
				finish();
			}
			
		}
	};
	
	/**
	 * Dialogs are kept in fields so their own listeners can dismiss them; each use replaces the
	 * previous instance.
	 */
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;

	private List<KaoqinSetItem> TypeItems;
	/**
	 * Hours of the option chosen in the grid. The confirm buttons copy it into the user's workSum
	 * field for the open dialog.
	 */
	private double gridhour = 0.0;
	/**
	 * dataId of the chosen hour option. 0 means no hour chosen, and the confirm buttons check it
	 * against typeId.
	 */
	private long hourId=0;

	
	/**
	 * errorNum 3 shows the server message. errorNum 4 shows it and opens LoginActivity on confirm.
	 * Any other number shows nothing.
	 */
	public void alarmError(int errorNum,String msg){
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(KaoqinSetActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(KaoqinSetActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
