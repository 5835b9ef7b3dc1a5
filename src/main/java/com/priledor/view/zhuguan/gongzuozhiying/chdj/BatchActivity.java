/*
 * Applies one set of attendance entries to a batch of people for one shift date, then hands the
 * updated people list back to the calling screen as its result. The entry kinds are 加班, 甲方加班,
 * 请假/旷工, 调休, 顶岗 and piecework counts. On start it reads the people, the date and the shift id from
 * the Intent, then fetches the shift's options from /kaoqinOption; the handler reveals the
 * sections the server lists and keeps the option lists each dialog needs. Each section opens an
 * in-layout dialog that loads that category's stored values into shared working fields (gridhour,
 * typeId, typeName, topTypeId, hourId) and shared adapter lists, and its confirm button copies
 * them back into the category's own fields. 重选 round-trips through ChoosePeopleActivity to fill
 * BuserList; btn_go checks hours per person, then submit() writes the stored values onto each
 * flagged person and finishes with a result.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.belrara.model.KaoqinSetItem;
import com.belrara.model.KaoqinSetList;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener only through the empty onClick near the end; every working click
 * handler is an anonymous listener attached in event().
 */
public class BatchActivity extends Activity implements OnClickListener{
	private RadioButton backButton; // 返回
	private TextView topTitle;
	/**
	 * Both codes also serve as result codes in submit(): 1000 for a normal finish and 1002 for a
	 * finish confirmed past the 调休 limit; 1002 is also the request code used to start
	 * ChoosePeopleActivity.
	 */
	private int RequestCode1 = 1000;
	private int RequestCode2 = 1002;
	
	private LinearLayout loadImgLinear;
	private TextView user_sum;
	private TextView btn_choose_again;
	private MyGridView gridview_user;
	private TextView tv_no_personnel;
	private LinearLayout ly_jiaban,ly_qingjia,ly_tiaoxiu,ly_dinggang;
	private LinearLayout ly_jia_jiaban;
	private LinearLayout ly_jijian;
	private View jiaban_xian,qignjia_xian,tiaoxiu_xian,dinggang_xian,
	jia_jiaban_xian;
	
	/**
	 * Shift date and shift id from the Intent; both go into the option request, into the Intent
	 * for ChoosePeopleActivity and into the normal result.
	 */
	private String dateShift="";
	private String shiftId="";
	/**
	 * Number of selected people: first the Intent's "s", later the count of flagged entries
	 * returned by ChoosePeopleActivity; while it is 0, submit() shows "请选择人员" instead of
	 * finishing, and 重选 sends userList instead of BuserList.
	 */
	private int s = 0;
	
	/**
	 * Filled from the Intent in loadInfo and only read again by 重选 while s is still 0.
	 */
	private List<KaoqinUserList> userList = new ArrayList<KaoqinUserList>();//已选人员Id 返回选择人员是传递参数
	/**
	 * Replaced wholesale in onActivityResult with the full returned list, which keeps unflagged
	 * entries too; submit() writes values only onto entries whose isflag is set.
	 */
	private List<KaoqinUserList> BuserList = new ArrayList<KaoqinUserList>();//已选人员List
	
	private LinearLayout btn_ly_jiaban,btn_ly_qingjia,btn_ly_tiaoxiu,btn_ly_dinggang;
	private TextView tv_jiaban_time,tv_qingjia_time,tv_tiaoxiu_time,tv_dinggang_time;
	private TextView tv_jiaban_description,tv_qingjia_description,tv_tiaoxiu_description,tv_dinggang_description;
	
	
	private LinearLayout btn_ly_jia_jiaban;
	private TextView 		tv_jia_jiaban_time,tv_jia_jiaban_description;
	
	
	private LinearLayout btn_ly_jijian;
	private TextView tv_jijian_sum,tv_jijian_total,tv_jijian_description;
	private ListView4ScrollView list_jijian;
	
	private Button btn_go;
	
	//弹出框
	private RelativeLayout dialog_ly;
	private TextView dialog_title;
	private EditText dialog_description;
	private Button yes,no;
	private TextView tv_leixing,tv_hour;
	
	private MyGridView dialog_gridview;
	private KaoqinGridViewAdapter  gridViewAdapter;
	private List<KaoqinSetItem>  ScItems = null;

	private ListView4ScrollView dialog_listview;
	private KaoqinListViewAdapter listViewAdapter;
	private List<KaoqinSetItem>  TypeItems = null;
	
	private KaoqinTopListViewAdapter  listViewAdapter1;
	private List<KaoqinSetItem>  TopTypeItems = null;
	
	private KaoqinListViewAdapter2  listViewAdapter2;
	private List<KaoqinSetItem>  TypeItems2 = null;
	
	//记件的弹框
	private RelativeLayout dialog_ly3;
	private TextView dialog_clear3,dialog_time3;
	private LinearLayout addLinear1;
	private EditText dialog_description3;
	private Button yes3,no3;
	
	
	//加班弹框
	private RelativeLayout dialog_jia_ly;
	private ListView dialog_jia_listview1,dialog_jia_listview2;
	private MyGridView dialog_jia_gridview;
	private TextView dialog_jia_title,tv_jia_leixing,tv_jia_hour;
	private EditText dialog_jia_description;
	private Button jia_no,jia_yes;
	
	
	private SelfDialog selfDialog;
	private SelfDialog selfDialog1;
	private SelfOnlyDialog selfOnlyDialog;
	
	private BatchGridViewAdapter bGridViewAdapter;
	private boolean isRemove = false; // 移除人员
	/**
	 * Also 1 for 加班 and 5 for 甲方加班; yes branches on 2, 3 and 4, and jia_yes on 1 and 5, to decide
	 * which category receives the working values.
	 */
	private int isType = 1; // 2 ：请假 3:顶岗 4：调休
	
	/**
	 * gridhour, hourId, typeId, typeName and topTypeId hold the selection of whichever dialog is
	 * open; each opener loads them from the category's stored fields and the confirm buttons copy
	 * them back.
	 */
	private double gridhour = 0; //选中的时长
	/**
	 * Data id of the tapped hour chip, 0 when none; together with typeId it drives the "请选择类型" and
	 * "请选择时长" checks in yes and jia_yes.
	 */
	private long hourId = 0;
	private int typeId = 0; // 类型
	private String typeName = "";
	private int topTypeId = 0; // 加班类型
	
	/**
	 * Prompt shown when an hour chip is tapped before a type is chosen; each dialog opener
	 * replaces it with its own wording.
	 */
	private String TypeName = "请先选择类型";
	
	
	
	
	/**
	 * Shift length as a decimal string from the option response; every hours check parses it with
	 * Double.parseDouble, so it must stay numeric text.
	 */
	private String workHour = "0"; //默认工作时长
	//加班
	private List<KaoqinSetItem> jiabanNewList;
	/**
	 * The *List fields hold each category's type choices and the *ScList fields its hour chips,
	 * all taken from the option response; they stay null until that response arrives, and the
	 * dialog openers read them.
	 */
	private List<KaoqinSetItem> jiabanScList;
	private double jiabanH = 0; //加班的时间(外)
	/**
	 * A stored type id of 0 means the category was never confirmed or was cleared, and submit()
	 * then leaves every person's value for it untouched.
	 */
	private int jiabanT = 0; //加班类型（外）
	private String jiabanTN = "";//加班类型名称（外）
	private String jiabanD = "";//加班备注
	/**
	 * Top category picked in the two-level overtime picker; copied into topTypeId when the dialog
	 * reopens so the same category is shown.
	 */
	private int jiabantopTypeId = 0;
	
	//甲方加班
	private List<KaoqinSetItem> cyvirexJiabanList;
	private List<KaoqinSetItem> cyvirexJiabanScList;
	private double jiafangjiabanH = 0; // 甲方加班的时间(外)
	private int jiafangjiabanT = 0; // 甲方加班类型（外）
	private String jiafangjiabanTN = ""; // 甲方加班类型名称（外）
	private String jiafangjiabanD = ""; // 甲方加班备注
	/**
	 * Same role as jiabantopTypeId, for 甲方加班.
	 */
	private int jiafangjiabantopTypeId = 0;
	//请假
	private List<KaoqinSetItem>  jiabieList;
	private List<KaoqinSetItem>  jiabieScList;
	private double qingjiaH = 0; //请求的时间(外)
	private int qingjiaT = 0; //请求类型（外）
	private String qingjiaTN = "";//请求类型名称（外）
	private String qingjiaD = "";//请求备注
	private boolean isQj = false;//是否进行请求
	
	//调休
	private List<KaoqinSetItem>  tiaoxiuList;
	private List<KaoqinSetItem>  tiaoxiuScList;
	private double tiaoxiuH = 0; //调休的时间(外)
	private int tiaoxiuT = 0; //调休类型（外）
	private String tiaoxiuTN = "";//调休类型名称（外）
	private String tiaoxiuD = "";//调休备注
	/**
	 * When set, submit() asks for confirmation before finishing if any person's restSum is below
	 * their 调休 hours.
	 */
	private boolean isTx = false;//是否进行调休
	
	//顶岗
	private List<KaoqinSetItem>  dinggangList;
	private List<KaoqinSetItem>  dinggangScList;
	private double dinggangH = 0; //顶岗的时间(外)
	private int dinggangT = 0; //顶岗类型（外）
	private String dinggangTN = "";//顶岗类型名称（外）
	private String dinggangD = "";//顶岗备注
	
	//记件
	private List<KaoqinSetItem>  jijianList;
	/**
	 * Adapter list for the piecework summary; after yes3 it holds the same item objects as
	 * jijianList, and submit() hands it to every flagged person.
	 */
	private List<KaoqinSetItem>  jijianLists;
	/**
	 * numStr and IdStr collect each row's count and data id as comma-terminated text in row order;
	 * both are rebuilt on every yes3.
	 */
	private String numStr = "";
	private String IdStr = "";
	/**
	 * Sum of all counts entered in the piecework dialog, recomputed from zero on every yes3.
	 */
	private int jijianH = 0; //记件的总数
	private String jijianD = "";//记件的备注
	private JiJianListViewAdapter  jijianAdapter;
	/**
	 * isJC: piecework was confirmed, so submit() copies it onto people; JClear: the clear link
	 * rebuilt the rows with zeros, reset again by yes3.
	 */
	private boolean isJC = false;
	private boolean JClear = false;// 是否清除
	
	
	private double maxRestDay = 0;
	
	/**
	 * People found over the shift length by btn_go, rebuilt on every press; a person who fails
	 * both checks is added twice.
	 */
	private List<KaoqinUserList> IdList = new ArrayList<KaoqinUserList>();
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView and setFeatureInt after it, for the
		// custom title layout to take effect.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_batch);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		
		
		
		//返回
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		Button caozuoButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		caozuoButton.setText("取消");
		caozuoButton.setVisibility(View.INVISIBLE);

		
		// init must come first so the views and adapter lists exist; loadInfo then reads the
		// Intent and starts the request, and event attaches listeners that read the lists the
		// request fills.
		init();
		loadInfo();
		event();
	}

	private void loadInfo() {
		
		Bundle b = getIntent().getExtras();
		// Without extras there is no shift to work on, so the screen closes at once.
		if (b == null) {
			finish();
			return;
		}
		// The loop below walks this list, so a caller that sends extras must also send "userList".
		userList = (List<KaoqinUserList>) getIntent().getSerializableExtra("userList");
		
		dateShift = b.getString("dateShift");
		shiftId = b.getString("shiftId");
		s = b.getInt("s");
		// Html.fromHtml renders the count inside a coloured font tag.
		user_sum.setText(Html.fromHtml("已选人员：<font color = '#2ea9e9'>"+s+"</font>"));
		if (s == 0) {
			gridview_user.setVisibility(View.GONE);
			tv_no_personnel.setVisibility(View.VISIBLE);
		} else {
			gridview_user.setVisibility(View.VISIBLE);
			tv_no_personnel.setVisibility(View.GONE);
		}
		
		// Every incoming person starts unflagged; onActivityResult and submit() count and fill
		// only flagged entries.
		for (int i = 0; i < userList.size(); i++) {
			userList.get(i).setIsflag(false);
		}
		
		getData();
	}

	private void getData() {
		// Shows the loading bar, then issues a GET to /kaoqinOption with type 1 and the shift; the
		// helper reports back through handler with a Bundle holding either "result" or "errorNum"
		// and "msg".
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "1");
		map.put("shiftId", shiftId);
		// String concatenation turns a null date into the text "null" rather than throwing.
		map.put("dateShift", ""+dateShift);
		AsyncHttpHelper<KaoqinSetList> helper = new AsyncHttpHelper<KaoqinSetList>(
				BatchActivity.this, handler, "/kaoqinOption",
				KaoqinSetList.class, map);
		helper.doGet();
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
		
			
			// Created in a field initializer, so the Handler is bound to the main thread's Looper;
			// the loader is hidden first so it clears on both outcomes.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			KaoqinSetList result = (KaoqinSetList) bundle
					.getSerializable("result");

			// A null result means the request failed; alarmError decides from errorNum whether to
			// only show the message or also open the login screen.
			if (result == null) { // 请求失败
				int errorNum = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			} else { // 请求成功
				topTitle.setText(dateShift+"批量登记");
				maxRestDay = result.getMaxRestDay();
				
				
				
				// Each dataId in typeList reveals one section with its divider: 2 加班, 3 请假, 4 调休,
				// 5 顶岗, 7 甲方加班, while 6 hides the piecework section; sections that are not listed
				// keep the visibility the layout gives them.
				for (int i = 0; i < result.getTypeList().size(); i++) {
					if (result.getTypeList().get(i).getDataId() == 2) {
						ly_jiaban.setVisibility(View.VISIBLE);
						jiaban_xian.setVisibility(View.VISIBLE);
					} else if (result.getTypeList().get(i).getDataId() == 3) {
						ly_qingjia.setVisibility(View.VISIBLE);
						qignjia_xian.setVisibility(View.VISIBLE);
					} else if (result.getTypeList().get(i).getDataId() == 4) {
						ly_tiaoxiu.setVisibility(View.VISIBLE);
						tiaoxiu_xian.setVisibility(View.VISIBLE);
					} else if (result.getTypeList().get(i).getDataId() == 5) {
						ly_dinggang.setVisibility(View.VISIBLE);
						dinggang_xian.setVisibility(View.VISIBLE);
					} else if (result.getTypeList().get(i).getDataId() == 6) {
						ly_jijian.setVisibility(View.GONE);
					}else if (result.getTypeList().get(i).getDataId() == 7) {
						ly_jia_jiaban.setVisibility(View.VISIBLE);
						jia_jiaban_xian.setVisibility(View.VISIBLE);
					}
				}	
				
				// These lists are kept by reference, and the dialog openers set the choose flags
				// on their items in place.
				workHour = result.getWorkHour();
				jiabanNewList = result.getJiabanNewList();
				jiabanScList = result.getJiabanScList();
				jiabieList = result.getJiabieList();
				jiabieScList = result.getJiabieScList();
				
				dinggangList = result.getDinggangList();
				dinggangScList = result.getDinggangScList();
				tiaoxiuList = result.getTiaoxiuList();
				tiaoxiuScList = result.getTiaoxiuScList();
				jijianList = result.getJijianList();
				
				cyvirexJiabanList = result.getCyvirexJiabanList();
				cyvirexJiabanScList = result.getCyvirexJiabanScList();
			}
		}

	};

	private void event() {
		
		btn_go.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				
				//判断假加 调休的工时是否超过工作时间
				//请假加调休如果超过该人员的时长，提醒是否移除；勾选是移除改人员，否：留在页面。
				//判断其中的每个人员
				//移除人员后，判断是否变成0 ，是的：暂无员工
				//请假时间
				BigDecimal bak = new BigDecimal(0); //判断
				// str gathers the names of people over the limit, and count counts only failures
				// of the leave check, so count equal to the list size means every person failed
				// that check.
				String str = "";
				int count = 0;
				IdList.clear();
				// Two remainders per person are tested against zero: shift length minus this
				// batch's 调休 minus the person's workSum3, and shift length minus the person's
				// workSum4 minus this batch's leave. E.g. workHour "8", workSum4 5 and qingjiaH 4
				// give 8-5-4 = -1; 0.compareTo(-1) is 1, so the person is listed.
				for (int i = 0; i < BuserList.size(); i++) {
					// 调休
					double TH = Double.parseDouble(workHour) - tiaoxiuH - BuserList.get(i).getWorkSum3(); //调休的时间
					// 0.compareTo(x) returns 1 only when x is strictly negative, so a remainder of
					// exactly zero passes.
					BigDecimal TTTbak = new BigDecimal(TH); //判断
					int compareTTT = bak.compareTo(TTTbak);
					if (compareTTT == 1) { 
						// 被减数小于减数
						str = str+BuserList.get(i).getRealName() + ",";
						IdList.add(BuserList.get(i));
					} 
				
					//请假
					double HHH = Double.parseDouble(workHour) - BuserList.get(i).getWorkSum4() - qingjiaH; //请假的时间
					BigDecimal HHHbak = new BigDecimal(HHH); //判断
					int compareHHH = bak.compareTo(HHHbak);
					if (compareHHH == 1) { 
						// 被减数小于减数
						str = str+BuserList.get(i).getRealName() + ",";
						IdList.add(BuserList.get(i));
						count = count + 1;
					} 
				}
				// First case: every person failed the leave check, so confirming closes the whole
				// screen.
				if (!TextUtils.isEmpty(str) && count == BuserList.size()) {
					selfDialog = new SelfDialog(BatchActivity.this);
					selfDialog.setTitle("提示");
					selfDialog.setMessage("全部人员请假时长和调休时长之和已超过班次的工作时长，是否全部移除并放弃“批量登记”操作，确定移除吗？");
					selfDialog.setYesOnclickListener("确定并移除", new SelfDialog.onYesOnclickListener() {
						
						@Override
						public void onYesClick() {
							selfDialog.dismiss();
							// Finishing without setResult hands the caller RESULT_CANCELED.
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
				} else if (!TextUtils.isEmpty(str)){
					selfDialog = new SelfDialog(BatchActivity.this);
					selfDialog.setTitle("提示");
					selfDialog.setMessage(""+str+"的请假时长和调休时长之和已超过班次的工作时长，请重新设置时长或者移除超过时长的人员");
					selfDialog.setYesOnclickListener("确定并移除", new SelfDialog.onYesOnclickListener() {
						
						@Override
						public void onYesClick() {
							selfDialog.dismiss();
							// Removing the only remaining person would empty the batch, so a
							// second dialog offers to close the screen instead.
							if (BuserList.size() == 1) {
								selfDialog1 = new SelfDialog(BatchActivity.this);
								selfDialog1.setTitle("提示");
								selfDialog1.setMessage("移除最后一名员工后，将放弃“批量登记”操作，确定移除吗？");
								selfDialog1.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
									
									@Override
									public void onYesClick() {
										selfDialog1.dismiss();
										finish();
									}
								});
								selfDialog1.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
									
									@Override
									public void onNoClick() {
										selfDialog1.dismiss();
									}
								});
								selfDialog1.show();
							}else {
								// 倒序移除，避免下标错位
								for (int i = BuserList.size() - 1; i >= 0; i--) {
									// A person is removed when their userId matches any IdList
									// entry; the break stops after the first match, so a person
									// listed twice is still removed once.
									for (int j = 0; j < IdList.size(); j++) {
										if (BuserList.get(i).getUserId() == IdList.get(j).getUserId()) {
											BuserList.remove(i);
											break;
										}
									}
								}
								// bGridViewAdapter is created in onActivityResult, so this path
								// relies on people having been chosen there first.
								bGridViewAdapter.notifyDataSetChanged();
								submit();
							}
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
					// Nobody is over the shift length, so the values are submitted directly.
					submit();
				}
			}
		});
		
		
		//重选
		btn_choose_again.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(BatchActivity.this,
						ChoosePeopleActivity.class);
				
				// Before any selection the Intent's list is sent; afterwards the list returned
				// last time, so the chooser receives the flags it set before.
				if (s == 0) {
					i.putExtra("userList", (Serializable) userList);
				} else {
					i.putExtra("userList", (Serializable) BuserList);
				}
				
				i.putExtra("dateShift", dateShift);
				i.putExtra("shiftId", shiftId);
				startActivityForResult(i, RequestCode2);
			}
		});
		
		
		btn_ly_jiaban.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Overtime uses the two-level dialog: a top category list, that category's child
				// types, and hour chips.
				isType = 1;
				
				dialog_jia_ly.setVisibility(View.VISIBLE);
				
				
				dialog_jia_title.setText("加班");
				tv_jia_leixing.setText("选择加班类型");
				tv_jia_hour.setText("选择加班时长（小时）");
				
				
				// The stored overtime choice is loaded into the working fields, so confirming
				// without changes keeps it.
				TypeName = "请先选择加班类型";
				topTypeId = jiabantopTypeId;
				gridhour = jiabanH;
				typeId = jiabanT;
				typeName = jiabanTN;
				dialog_jia_description.setText(jiabanD);
				
				
				
				// ScItems is the list gridViewAdapter was built on, so it is refilled in place;
				// assigning a new list to the field would leave the adapter showing the old one.
				if (ScItems != null) { 
					ScItems.clear();
				}
				ScItems.addAll(jiabanScList);
				dialog_jia_gridview.setAdapter(gridViewAdapter);
				
				// With no stored type the chips keep their flags from the last opening; otherwise
				// every chip whose hours equal the stored hours is marked and the rest unmarked.
				if (jiabanT == 0) {
				} else {
					for (int i = 0; i < jiabanScList.size(); i++) {
						if (gridhour == jiabanScList.get(i).getHour()) {
							jiabanScList.get(i).setChoose(true);
						} else {
							jiabanScList.get(i).setChoose(false);
						}
					}
				}
				gridViewAdapter.notifyDataSetChanged();
				
				
				if (TopTypeItems != null) { 
					TopTypeItems.clear();
				}
				// TopTypeItems backs listViewAdapter1 and is refilled from jiabanNewList the same
				// way.
				TopTypeItems.addAll(jiabanNewList);
				dialog_jia_listview1.setAdapter(listViewAdapter1);
				
				//判断是否是默认的  是 第一个
				int pos = 0;
				// pos ends as the index of the top category whose id equals the stored topTypeId,
				// or 0 when none is stored or none matches.
				for (int i = 0; i < TopTypeItems.size(); i++) {
					TopTypeItems.get(i).setChoose(false);
					if (topTypeId == 0) {
						TopTypeItems.get(0).setChoose(true);
						pos = 0;
					}
					if (topTypeId == TopTypeItems.get(i).getDataId()) {
						TopTypeItems.get(i).setChoose(true);
						pos = i;
					} else {
						TopTypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter1.notifyDataSetChanged();
				
				if (TypeItems2 != null) {
					TypeItems2.clear();
				}
				// The second list shows the children of the top category at pos, so jiabanNewList
				// needs at least one entry.
				TypeItems2.addAll(TopTypeItems.get(pos).getChildList());
				dialog_jia_listview2.setAdapter(listViewAdapter2);
				
				
				// All children of that category are unmarked first, then the one whose id equals
				// the stored typeId is marked.
				for (int i = 0; i < TopTypeItems.size(); i++) {
					for (int j = 0; j < TopTypeItems.get(pos).getChildList().size(); j++) {
						TopTypeItems.get(pos).getChildList().get(j).setChoose(false);
					}
				}
				
				//孩子是否已选 是
				for (int k = 0; k < TopTypeItems.get(pos).getChildList().size(); k++) {
					if (typeId == TopTypeItems.get(pos).getChildList().get(k).getDataId()) {
						TopTypeItems.get(pos).getChildList().get(k).setChoose(true);
					} else {
						TopTypeItems.get(pos).getChildList().get(k).setChoose(false);
					}
				}
				listViewAdapter2.notifyDataSetChanged();
			}
		});
		
		
		
		btn_ly_jia_jiaban.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same flow as 加班, but from the 甲方加班 lists and stored fields; isType 5 routes
				// jia_yes to them.
				isType = 5;
				
				dialog_jia_ly.setVisibility(View.VISIBLE);
				
				
				dialog_jia_title.setText("甲方加班");
				tv_jia_leixing.setText("选择甲方加班类型");
				tv_jia_hour.setText("选择甲方加班时长（小时）");
				
				
				TypeName = "请先选择甲方加班类型";
				topTypeId = jiafangjiabantopTypeId;
				gridhour = jiafangjiabanH;
				typeId = jiafangjiabanT;
				typeName = jiafangjiabanTN;
				dialog_jia_description.setText(jiafangjiabanD);
				
				
				if (ScItems != null) { 
					ScItems.clear();
				}
				// cyvirexJiabanScList shares its items with ScItems, so the flags set below are
				// what the grid shows.
				ScItems.addAll(cyvirexJiabanScList);
				dialog_jia_gridview.setAdapter(gridViewAdapter);
				
				if (jiafangjiabanT == 0) {
				} else {
					for (int i = 0; i < cyvirexJiabanScList.size(); i++) {
						if (gridhour == cyvirexJiabanScList.get(i).getHour()) {
							cyvirexJiabanScList.get(i).setChoose(true);
						} else {
							cyvirexJiabanScList.get(i).setChoose(false);
						}
					}
				}
				gridViewAdapter.notifyDataSetChanged();
				
				
				if (TopTypeItems != null) { 
					TopTypeItems.clear();
				}
				TopTypeItems.addAll(cyvirexJiabanList);
				dialog_jia_listview1.setAdapter(listViewAdapter1);
				
				//判断是否是默认的  是 第一个
				int pos = 0;
				for (int i = 0; i < TopTypeItems.size(); i++) {
					TopTypeItems.get(i).setChoose(false);
					if (topTypeId == 0) {
						TopTypeItems.get(0).setChoose(true);
						pos = 0;
					}
					if (topTypeId == TopTypeItems.get(i).getDataId()) {
						TopTypeItems.get(i).setChoose(true);
						pos = i;
					} else {
						TopTypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter1.notifyDataSetChanged();
				
				if (TypeItems2 != null) {
					TypeItems2.clear();
				}
				TypeItems2.addAll(TopTypeItems.get(pos).getChildList());
				dialog_jia_listview2.setAdapter(listViewAdapter2);
				
				
				for (int i = 0; i < TopTypeItems.size(); i++) {
					for (int j = 0; j < TopTypeItems.get(pos).getChildList().size(); j++) {
						TopTypeItems.get(pos).getChildList().get(j).setChoose(false);
					}
				}
				
				//孩子是否已选 是
				for (int k = 0; k < TopTypeItems.get(pos).getChildList().size(); k++) {
					if (typeId == TopTypeItems.get(pos).getChildList().get(k).getDataId()) {
						TopTypeItems.get(pos).getChildList().get(k).setChoose(true);
					} else {
						TopTypeItems.get(pos).getChildList().get(k).setChoose(false);
					}
				}
				listViewAdapter2.notifyDataSetChanged();
			}
		});
		
		
		
		btn_ly_qingjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Leave uses the single-level dialog: one type list plus hour chips, with the type
				// list made visible.
				isType = 2;
				
				dialog_ly.setVisibility(View.VISIBLE);
				
				dialog_title.setText("请假/旷工");
				tv_leixing.setVisibility(View.VISIBLE);
				dialog_listview.setVisibility(View.VISIBLE);
				
				tv_leixing.setText("选择请假/旷工类型");
				tv_hour.setText("选择请假/旷工时长（小时）");
				
				TypeName = "请先选择请假/旷工类型";
				gridhour = qingjiaH;
				typeId = qingjiaT;
				typeName = qingjiaTN;
				dialog_description.setText(qingjiaD);
				
				if (ScItems != null) { 
					ScItems.clear();
				}
				ScItems.addAll(jiabieScList);
				dialog_gridview.setAdapter(gridViewAdapter);
				
				// With a stored type, the chip matching the stored hours and the type row matching
				// the stored id are marked.
				if (qingjiaT == 0) {
					
				} else {
					for (int i = 0; i < jiabieScList.size(); i++) {
						if (qingjiaH == jiabieScList.get(i).getHour()) {
							jiabieScList.get(i).setChoose(true);
						} else {
							jiabieScList.get(i).setChoose(false);
						}
					}
				}
				gridViewAdapter.notifyDataSetChanged();
				

				// TypeItems backs listViewAdapter and is refilled in place, like ScItems.
				if (TypeItems != null) {
					TypeItems.clear();
				}
				TypeItems.addAll(jiabieList);
				dialog_listview.setAdapter(listViewAdapter);
				for (int i = 0; i < jiabieList.size(); i++) {
					if (qingjiaT == (int)jiabieList.get(i).getDataId()) {
						jiabieList.get(i).setChoose(true);
					} else {
						jiabieList.get(i).setChoose(false);
					}
				}
				
				listViewAdapter.notifyDataSetChanged();
			}
		});
		
		
		
		btn_ly_tiaoxiu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same flow as 请假, using the 调休 lists and stored fields.
				isType = 4;
				
				dialog_ly.setVisibility(View.VISIBLE);
				
				dialog_title.setText("调休");
				tv_leixing.setVisibility(View.VISIBLE);
				dialog_listview.setVisibility(View.VISIBLE);
				
				tv_leixing.setText("选择调休类型");
				tv_hour.setText("选择调休时长（小时）");
				
				
				TypeName = "请先选择调休类型";
				gridhour = tiaoxiuH;
				typeId = tiaoxiuT;
				typeName = tiaoxiuTN;
				dialog_description.setText(tiaoxiuD);
				
				
				if (ScItems != null) { 
					ScItems.clear();
				}
				ScItems.addAll(tiaoxiuScList);
				dialog_gridview.setAdapter(gridViewAdapter);
				
				if (tiaoxiuT == 0) {
				} else {
					for (int i = 0; i < tiaoxiuScList.size(); i++) {
						if (tiaoxiuH == tiaoxiuScList.get(i).getHour()) {
							tiaoxiuScList.get(i).setChoose(true);
						} else {
							tiaoxiuScList.get(i).setChoose(false);
						}
					}
				}
				gridViewAdapter.notifyDataSetChanged();
				
				
				if (TypeItems != null) {
					TypeItems.clear();
				}
				TypeItems.addAll(tiaoxiuList);
				dialog_listview.setAdapter(listViewAdapter);
				for (int i = 0; i < tiaoxiuList.size(); i++) {
					if (tiaoxiuT == (int)tiaoxiuList.get(i).getDataId()) {
						tiaoxiuList.get(i).setChoose(true);
					} else {
						tiaoxiuList.get(i).setChoose(false);
					}
				}
				
				listViewAdapter.notifyDataSetChanged();
			}
		});
		
		
		
		btn_ly_dinggang.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same flow as 请假, using the 顶岗 lists and stored fields; its confirm branch has no
				// shift-length check.
				isType = 3;
				
				dialog_ly.setVisibility(View.VISIBLE);
				
				dialog_title.setText("顶岗");
				tv_leixing.setVisibility(View.VISIBLE);
				dialog_listview.setVisibility(View.VISIBLE);
				
				tv_leixing.setText("选择顶岗类型");
				tv_hour.setText("选择顶岗时长（小时）");
				
				TypeName = "请先选择顶岗类型";
				gridhour = dinggangH;
				typeId = dinggangT;
				typeName = dinggangTN;
				dialog_description.setText(dinggangD);
				
				
				if (ScItems != null) { 
					ScItems.clear();
				}
				ScItems.addAll(dinggangScList);
				dialog_gridview.setAdapter(gridViewAdapter);
				
				if (dinggangT == 0) {
				} else {
					for (int i = 0; i < dinggangScList.size(); i++) {
						if (dinggangH == dinggangScList.get(i).getHour()) {
							dinggangScList.get(i).setChoose(true);
						} else {
							dinggangScList.get(i).setChoose(false);
						}
					}
				}
				gridViewAdapter.notifyDataSetChanged();
				
				if (TypeItems != null) {
					TypeItems.clear();
				}
				TypeItems.addAll(dinggangList);
				dialog_listview.setAdapter(listViewAdapter);
				for (int i = 0; i < dinggangList.size(); i++) {
					if (dinggangT == (int)dinggangList.get(i).getDataId()) {
						dinggangList.get(i).setChoose(true);
					} else {
						dinggangList.get(i).setChoose(false);
					}
				}
				
				listViewAdapter.notifyDataSetChanged();
				
			}
		});
		
		
		
		btn_ly_jijian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog_ly3.setVisibility(View.VISIBLE);
				
				//初始化数据
				dialog_description3.setText(jijianD);
				// Rows are rebuilt on every opening from jijianList's stored counts, so edits
				// closed with no3 are dropped.
				addLinear1.removeAllViews();
				
				if (jijianList != null) {
					TextView view1 = (TextView) findViewById(R.id.view1);
					TextView view2 = (TextView) findViewById(R.id.view2);
					TextView view3 = (TextView) findViewById(R.id.view3);
					// Each item adds two children to addLinear1, a row (name, count field, unit)
					// and then a one-pixel divider, so item k's row sits at child index 2k; yes3
					// depends on this order.
					for (int i = 0; i < jijianList.size(); i++) {
						KaoqinSetItem jiabieItem = jijianList.get(i);
						LinearLayout addLinear = new LinearLayout(BatchActivity.this);
						LayoutParams layoutParamss = new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT);
						
						addLinear.setLayoutParams(layoutParamss);
						addLinear.setPadding(20, 5, 5, 5);
						addLinear.setOrientation(LinearLayout.HORIZONTAL);
						addLinear.setTag(i);

						//名字
						TextView textView2 = new TextView(BatchActivity.this);
						LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.FILL_PARENT, (float) 1);
						// The name view's tag carries the item's data id, which yes3 reads back
						// into IdStr.
						textView2.setTag(""+jiabieItem.getDataId());
						textView2.setPadding(5, 5, 10, 5);
						textView2.setGravity(Gravity.RIGHT);
						textView2.setText(jiabieItem.getName());
						textView2.setTextColor(getResources().getColor(R.color.black1));
						textView2.setTextSize(12);
						textView2.setLayoutParams(params2);
						addLinear.addView(textView2);
						
						//数量
						EditText et2 = new EditText(BatchActivity.this); 
						LayoutParams params1 =new LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT,(float)1); 
						params1.setMargins(10, 0, 0, 0);
						et2.setLayoutParams(params1); 
						et2.setPadding(5, 5, 5, 5);
						et2.setHint("请输入");
						et2.setText(""+jiabieItem.getCount());
						et2.setTextColor(getResources().getColor(R.color.menu_color)); 
						et2.setTextSize(12);
						et2.setBackgroundResource(R.drawable.bg_edittext);
						// Numeric keyboard only; yes3 parses the text with Integer.valueOf.
						et2.setInputType(InputType.TYPE_CLASS_NUMBER);
						addLinear.addView(et2);
						
						
						//单位 
						TextView textView3 = new TextView(BatchActivity.this)	;
						LayoutParams params3 = new LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.FILL_PARENT, (float) 1);
						// verType 3 shows the unit times the price in 元; any other value shows
						// only the unit.
						if (HappyApp.verType == 2) {
							textView3.setText(jiabieItem.getUnit());
						} else if (HappyApp.verType == 3)  {
							textView3.setText(jiabieItem.getUnit()+"*"+jiabieItem.getMoney()+"元");
						} else {
							textView3.setText(jiabieItem.getUnit());
						}
						
						textView3.setTextColor(getResources().getColor(R.color.black1));
						textView3.setTextSize(12);
						textView3.setLayoutParams(params3);
						addLinear.addView(textView3);
						addLinear1.addView(addLinear);
						
						//横线
						View vv = new View(BatchActivity.this);
						vv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,1));
						vv.setBackgroundColor(getResources().getColor(R.color.gray6));
						addLinear1.addView(vv);
					}
				}
			}
		});
		
		
		yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Hours without a type, or a type without hours, are refused; choosing neither
				// passes and stores zeros, which clears the category.
				if (hourId != 0 && typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择类型");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else if (hourId == 0 && typeId != 0) {
					selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择时长");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					// Leave branch.
					if (isType == 2) {
						if (dialog_description.getText().toString() == null) {
							qingjiaD = "";
						} else {
							qingjiaD = dialog_description.getText().toString();
						}
						// The new values are stored before the limit check; the earlier ones are
						// kept so they can be restored when the check rejects them.
						final double oldQingjiaH = qingjiaH;
						final int oldQingjiaT = qingjiaT;
						final String oldQingjiaTN = qingjiaTN;
						qingjiaH = gridhour;
						qingjiaT = typeId;
						qingjiaTN = typeName;
						isQj = true;
						//判断是否大于该班次的工时
						double HHH = Double.parseDouble(workHour) - qingjiaH - tiaoxiuH;
						BigDecimal HHHbak = new BigDecimal(HHH);
						BigDecimal bak = new BigDecimal(0);
						int compareTTT = bak.compareTo(HHHbak);
						
						
						// The two tests leave only compareTo == 1, a negative remainder; a sum
						// equal to the shift length is accepted. The editing dialog stays open so
						// other hours can be picked.
						if (compareTTT != -1 && compareTTT != 0) {
							selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
							selfOnlyDialog.setTitle(" ");
							selfOnlyDialog.setMessage("时长不能超过该班次的工作时长，请重新选择时长");
							selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
								
								@Override
								public void onYesOnlyClick() {
									qingjiaH = oldQingjiaH;
									qingjiaT = oldQingjiaT;
									qingjiaTN = oldQingjiaTN;
									selfOnlyDialog.dismiss();
								}
							});
							selfOnlyDialog.show();
						} else {
							tv_qingjia_time.setVisibility(View.VISIBLE);
							tv_qingjia_description.setVisibility(View.VISIBLE);
							
							tv_qingjia_time.setTextColor(getResources().getColor(R.color.menu_color));
							// Zero hours means a cleared category, shown as empty text.
							if (qingjiaH == 0) {
								tv_qingjia_time.setText("");
							} else {
								tv_qingjia_time.setText(qingjiaH+"小时    "+qingjiaTN);
							}
							
							// The note is inserted into the HTML as typed.
							tv_qingjia_description.setText(Html.fromHtml("备注：<font color = '#333333'>"+qingjiaD+"</font>"));
							
							// The note field is emptied because the other categories share this
							// dialog.
							dialog_description.setText("");
							dialog_ly.setVisibility(View.GONE);
						}
						
					} else if (isType == 3) {
						if (dialog_description.getText().toString() == null) {
							dinggangD = "";
						} else {
							dinggangD = dialog_description.getText().toString();
						}
						// 顶岗 hours are stored without any shift-length check.
						dinggangH = gridhour;
						dinggangT = typeId;
						dinggangTN = typeName;
						
						tv_dinggang_time.setTextColor(getResources().getColor(R.color.menu_color));
						if (dinggangH != 0) {
							tv_dinggang_time.setText(dinggangH+"小时    "+dinggangTN);
						}
						
						tv_dinggang_description.setText(Html.fromHtml("备注：<font color = '#333333'>"+dinggangD+"</font>"));
						
						tv_dinggang_time.setVisibility(View.VISIBLE);
						tv_dinggang_description.setVisibility(View.VISIBLE);
						
						dialog_description.setText("");
						dialog_ly.setVisibility(View.GONE);
						
					} else if (isType == 4) {
						if (dialog_description.getText().toString() == null) {
							tiaoxiuD = "";
						} else {
							tiaoxiuD = dialog_description.getText().toString();
						}
						// Same save, check and restore as the leave branch, now applied to the 调休
						// fields.
						final double oldTiaoxiuH = tiaoxiuH;
						final int oldTiaoxiuT = tiaoxiuT;
						final String oldTiaoxiuTN = tiaoxiuTN;
						tiaoxiuH = gridhour;
						tiaoxiuT = typeId;
						tiaoxiuTN = typeName;
						isTx = true;
						
						//判断是否大于该班次的工时
						double HHH = Double.parseDouble(workHour) - qingjiaH - tiaoxiuH;
						BigDecimal HHHbak = new BigDecimal(HHH);
						BigDecimal bak = new BigDecimal(0);
						int compareTTT = bak.compareTo(HHHbak);
						if (compareTTT != -1 && compareTTT != 0) {
							selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
							selfOnlyDialog.setTitle(" ");
							selfOnlyDialog.setMessage("时长不能超过该班次的工作时长，请重新输入");
							selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
										@Override
										public void onYesOnlyClick() {
											// The earlier saved hours and type come back, as
											// in the 请假 dialog.
											tiaoxiuH = oldTiaoxiuH;
											tiaoxiuT = oldTiaoxiuT;
											tiaoxiuTN = oldTiaoxiuTN;
											selfOnlyDialog.dismiss();
										}
									});
							selfOnlyDialog.show();
						} else {
							tv_tiaoxiu_time.setVisibility(View.VISIBLE);
							tv_tiaoxiu_description.setVisibility(View.VISIBLE);
							
							tv_tiaoxiu_time.setTextColor(getResources().getColor(R.color.menu_color));
							if (tiaoxiuH == 0) {
								tv_tiaoxiu_time.setText("");
							} else {
								tv_tiaoxiu_time.setText(tiaoxiuH+"小时    "+tiaoxiuTN);
							}
							tv_tiaoxiu_description.setText(Html.fromHtml("备注：<font color = '#333333'>"+tiaoxiuD+"</font>"));
							
							dialog_description.setText("");
							dialog_ly.setVisibility(View.GONE);
						}
					}
				}
			}
		});
		
		
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes without copying the working values, so the category keeps its last
				// confirmed values.
				dialog_description.setText("");
				dialog_ly.setVisibility(View.GONE);
			}
		});
		
		
		
		
		yes3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// All outputs restart from empty, so each confirm reflects only the rows currently
				// shown.
				numStr = "";
				IdStr = "";
				jijianH = 0;
				dialog_ly3.setVisibility(View.GONE);
				// Children alternate row and divider; the instanceof test skips the dividers.
				int childCount =addLinear1.getChildCount();
				
				
				for (int i = 0; i < childCount; ++i) {
					View childView = addLinear1.getChildAt(i);
					LinearLayout line= null;
					
					if (childView instanceof LinearLayout) {
						line = (LinearLayout) childView;
					} else
						continue;
					
					// Tag of the name view, set to the item's data id when the row was built.
					IdStr = IdStr+line.getChildAt(0).getTag()+",";
					
					
					// Child 1 of a row is the EditText, read through its TextView base type.
					TextView textView1 = (TextView) line.getChildAt(1);
					// 每行后面跟一条横线
					int j = i/2;
					
					// An empty field counts as 0; otherwise the text is parsed, e.g. child 2
					// holding "5" gives j = 1, sets the second item's count to 5 and adds 5 to
					// jijianH.
					if (textView1.getText().length() == 0) {
						numStr = numStr+"0"+",";
						jijianList.get(j).setCount(0);
					} else {
						numStr = numStr+textView1.getText().toString()+",";
						jijianList.get(j).setCount(Integer.valueOf(textView1.getText().toString()));
						//记件量的赋值
						jijianH = jijianH + Integer.valueOf(textView1.getText().toString());
					}
				}
				
				jijianD = dialog_description3.getText().toString();
				
				
				tv_jijian_sum.setTextColor(getResources().getColor(R.color.menu_color));
				tv_jijian_sum.setText(Html.fromHtml("总数：<font color = '#333333'>"+jijianH+"</font>"));
				
				tv_jijian_description.setText(Html.fromHtml("备注：<font color = '#333333'>"+jijianD+"</font>"));
				
				tv_jijian_total.setVisibility(View.VISIBLE);
				tv_jijian_description.setVisibility(View.VISIBLE);
				list_jijian.setVisibility(View.VISIBLE);
				
				
				
				// jijianLists is the adapter's list, so it is refilled in place with jijianList's
				// items.
				if (jijianLists != null) {
					jijianLists.clear();
				}
				jijianLists.addAll(jijianList);
				list_jijian.setAdapter(jijianAdapter);
				jijianAdapter.notifyDataSetChanged();
				
				
				if (JClear) {
					
					JClear = false;
				}
				
				// Marks piecework as confirmed, so submit() copies it onto each flagged person.
				isJC = true;
			}
		});
		
		
		no3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Closes without reading the rows; jijianList's counts stay as they were.
				dialog_ly3.setVisibility(View.GONE);
			}
		});
		
		dialog_clear3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rebuilds the rows with every count at "0" and clears the note; jijianList's
				// counts only change if yes3 is then pressed.
				dialog_description3.setText("");
				JClear = true;
				addLinear1.removeAllViews();
				if (jijianList.size() > 0) {
					TextView view1 = (TextView) findViewById(R.id.view1);
					TextView view2 = (TextView) findViewById(R.id.view2);
					TextView view3 = (TextView) findViewById(R.id.view3);
					for (int i = 0; i < jijianList.size(); i++) {
						KaoqinSetItem jiabieItem = jijianList.get(i);
						LinearLayout addLinear = new LinearLayout(BatchActivity.this);
						LayoutParams layoutParamss = new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT);
						
						addLinear.setLayoutParams(layoutParamss);
						addLinear.setPadding(20, 5, 5, 5);
						addLinear.setOrientation(LinearLayout.HORIZONTAL);
						addLinear.setTag(i);

						//名字
						TextView textView2 = new TextView(BatchActivity.this);
						LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.FILL_PARENT, (float) 1);
						textView2.setTag(""+jiabieItem.getDataId());
						textView2.setPadding(5, 5, 10, 5);
						textView2.setGravity(Gravity.RIGHT);
						textView2.setText(jiabieItem.getName());
						textView2.setTextColor(getResources().getColor(R.color.black1));
						textView2.setTextSize(12);
						textView2.setLayoutParams(params2);
						addLinear.addView(textView2);
						
						//数量
						EditText et2 = new EditText(BatchActivity.this); 
						LayoutParams params1 =new LayoutParams(LayoutParams.FILL_PARENT,
								LayoutParams.FILL_PARENT,(float)1); 
						params1.setMargins(10, 0, 0, 0);
						et2.setLayoutParams(params1); 
						et2.setPadding(5, 5, 5, 5);
						et2.setHint("请输入");
						et2.setText("0");
						et2.setTextColor(getResources().getColor(R.color.menu_color)); 
						et2.setTextSize(12);
						et2.setBackgroundResource(R.drawable.bg_edittext);
						et2.setInputType(InputType.TYPE_CLASS_NUMBER);
						addLinear.addView(et2);
						
						
						//单位 
						TextView textView3 = new TextView(BatchActivity.this)	;
						LayoutParams params3 = new LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.FILL_PARENT, (float) 1);
						if (HappyApp.verType == 2) {
							textView3.setText(jiabieItem.getUnit());
						} else if (HappyApp.verType == 3)  {
							textView3.setText(jiabieItem.getUnit()+"*"+jiabieItem.getMoney()+"元");
						} else {
							textView3.setText(jiabieItem.getUnit());
						}
						
						textView3.setTextColor(getResources().getColor(R.color.black1));
						textView3.setTextSize(12);
						textView3.setLayoutParams(params3);
						addLinear.addView(textView3);
						addLinear1.addView(addLinear);
						
						//横线
						View vv = new View(BatchActivity.this);
						vv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,1));
						vv.setBackgroundColor(getResources().getColor(R.color.gray6));
						addLinear1.addView(vv);
					}
				}
			}
		});
		
		dialog_gridview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Hours can be picked only after a type; the prompt is the TypeName set by the
				// dialog opener.
				if (typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage(TypeName);
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					
					// Chips are marked by equal hours, not by position, so chips sharing the same
					// hours are marked together.
					for (int i = 0; i < ScItems.size(); i++) {
						if (ScItems.get(i).getHour() == ScItems.get(position).getHour()) {
							ScItems.get(i).setChoose(true);
						} else {
							ScItems.get(i).setChoose(false);
						}
					}
					// Only the tapped chip's hours and id become the working selection.
					gridhour = ScItems.get(position).getHour();
					hourId = ScItems.get(position).getDataId();
					gridViewAdapter.notifyDataSetChanged();
				}
			}
		});
		
		
		dialog_listview.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, final int positions,
					long arg3) {
				// Rows are matched by data id. Tapping the chosen type deselects it and clears the
				// type, name, hours and chip marks; tapping another selects it and unmarks the
				// rest.
				for (int i = 0; i < TypeItems.size(); i++) {
					if (TypeItems.get(i).getDataId() == TypeItems.get(positions).getDataId()) {
						//同一需要移除的列表
						if (TypeItems.get(i).isChoose()) {
							TypeItems.get(i).setChoose(false);
							
							typeId =0;
							typeName = "";
							hourId = 0;
							
							for (int j = 0; j < ScItems.size(); j++) {
								ScItems.get(j).setChoose(false);
							}
							gridhour = 0;
							gridViewAdapter.notifyDataSetChanged();
							
						} else {
							TypeItems.get(i).setChoose(true);
							typeId = (int) TypeItems.get(positions).getDataId();
							typeName = TypeItems.get(positions).getName();
						}
					} else {
						TypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter.notifyDataSetChanged();
			}
		});
		
		
		
		
		jia_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Same type and hours checks as yes; neither overtime branch checks the shift
				// length.
				if (hourId != 0 && typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择类型");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else if (hourId == 0 && typeId != 0) {
					selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择时长");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					if (isType == 1) {
						if (dialog_jia_description.getText().toString() == null) {
							jiabanD = "";
						} else {
							jiabanD = dialog_jia_description.getText().toString();
						}
						// The top category is kept too, so the picker reopens on it.
						jiabantopTypeId = topTypeId;
						jiabanH = gridhour;
						jiabanT = typeId;
						jiabanTN = typeName;
						
						tv_jiaban_time.setVisibility(View.VISIBLE);
						tv_jiaban_description.setVisibility(View.VISIBLE);
						
						tv_jiaban_time.setTextColor(getResources().getColor(R.color.menu_color));
						if (jiabanH == 0) {
							tv_jiaban_time.setText("");
						} else {
							tv_jiaban_time.setText(jiabanH+"小时    "+jiabanTN);
						}
						tv_jiaban_description.setText(Html.fromHtml("备注：<font color = '#333333'>"+jiabanD+"</font>"));
						// gridhour is reset here; the other working fields are reloaded whenever a
						// dialog opens.
						gridhour = 0;
						dialog_jia_description.setText("");
						dialog_jia_ly.setVisibility(View.GONE);
					}else if (isType == 5) {
						if (dialog_jia_description.getText().toString() == null) {
							jiafangjiabanD = "";
						} else {
							jiafangjiabanD = dialog_jia_description.getText().toString();
						}
						jiafangjiabantopTypeId = topTypeId;
						jiafangjiabanH = gridhour;
						jiafangjiabanT = typeId;
						jiafangjiabanTN = typeName;
						
						tv_jia_jiaban_time.setVisibility(View.VISIBLE);
						tv_jia_jiaban_description.setVisibility(View.VISIBLE);
						
						tv_jia_jiaban_time.setTextColor(getResources().getColor(R.color.menu_color));
						if (jiafangjiabanH == 0) {
							tv_jia_jiaban_time.setText("");
						} else {
							tv_jia_jiaban_time.setText(jiafangjiabanH+"小时    "+jiafangjiabanTN);
						}
						tv_jia_jiaban_description.setText(Html.fromHtml("备注：<font color = '#333333'>"+jiafangjiabanD+"</font>"));
						gridhour = 0;
						dialog_jia_description.setText("");
						dialog_jia_ly.setVisibility(View.GONE);
					} 
				}
			}
		});
		
		jia_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog_jia_description.setText("");
				// Closes without copying the working values into either overtime category.
				dialog_jia_ly.setVisibility(View.GONE);
			}
		});
		
		dialog_jia_listview1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, final int positions,
					long arg3) {
				// Tapping a top category always selects it, with no toggle off, shows its children
				// and marks the child matching the current typeId; typeId itself is kept across
				// the switch.
				int pos = 0;
				for (int i = 0; i < TopTypeItems.size(); i++) {
					if (TopTypeItems.get(i).getDataId() == TopTypeItems.get(positions).getDataId()) {
						if (TopTypeItems.get(i).isChoose()) {
							pos = i;
						} else {
							//选中
							TopTypeItems.get(i).setChoose(true);
							pos = i;
						}
					} else {
						TopTypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter1.notifyDataSetChanged();
				
				
				if (TypeItems2 != null) {
					TypeItems2.clear();
				}
				TypeItems2.addAll(TopTypeItems.get(pos).getChildList());
				dialog_jia_listview2.setAdapter(listViewAdapter2);
				
				//孩子是否已选 是
				for (int k = 0; k < TopTypeItems.get(pos).getChildList().size(); k++) {
					if (typeId == (int) TopTypeItems.get(pos).getChildList().get(k).getDataId()) {
						TopTypeItems.get(pos).getChildList().get(k).setChoose(true);
					} else {
						TopTypeItems.get(pos).getChildList().get(k).setChoose(false);
					}
				}
				listViewAdapter2.notifyDataSetChanged();
				
				// topTypeId is stored with the category values in jia_yes.
				topTypeId = (int) TopTypeItems.get(pos).getDataId();
			}
		});
		dialog_jia_listview2.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, final int positions,
					long arg3) {
				// Toggles like the single-level type list; deselecting clears the type id, hours
				// and chip marks but leaves typeName as it was.
				for (int i = 0; i < TypeItems2.size(); i++) {
					if (TypeItems2.get(i).getDataId() == TypeItems2.get(positions).getDataId()) {
						//同一需要移除的列表
						if (TypeItems2.get(i).isChoose()) {
							TypeItems2.get(i).setChoose(false);
							hourId = 0;
							
							typeId =0;
							
							for (int j = 0; j < ScItems.size(); j++) {
								ScItems.get(j).setChoose(false);
							}
							gridhour = 0;
							gridViewAdapter.notifyDataSetChanged();
							
						} else {
							TypeItems2.get(i).setChoose(true);
							typeId = (int) TypeItems2.get(positions).getDataId();
							typeName = TypeItems2.get(positions).getName();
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
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				
				// Same handling as dialog_gridview, for the overtime hour chips.
				if (typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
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
					hourId = ScItems.get(position).getDataId();
					gridViewAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	private void init() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);// 加载图片
	
		user_sum = (TextView) findViewById(R.id.user_sum);
		btn_choose_again = (TextView) findViewById(R.id.btn_choose_again);
		gridview_user = (MyGridView) findViewById(R.id.gridview_user);
		tv_no_personnel = (TextView) findViewById(R.id.tv_no_personnel);
		
		ly_jiaban = (LinearLayout) findViewById(R.id.ly_jiaban);
		btn_ly_jiaban = (LinearLayout) findViewById(R.id.btn_ly_jiaban);
		tv_jiaban_time = (TextView) findViewById(R.id.tv_jiaban_time);
		tv_jiaban_description = (TextView) findViewById(R.id.tv_jiaban_description);
		jiaban_xian = findViewById(R.id.jiaban_xian);
		
		
		//甲方加班
		
		ly_jia_jiaban = (LinearLayout) findViewById(R.id.ly_jia_jiaban);
		btn_ly_jia_jiaban = (LinearLayout) findViewById(R.id.btn_ly_jia_jiaban);
		tv_jia_jiaban_time = (TextView) findViewById(R.id.tv_jia_jiaban_time);
		tv_jia_jiaban_description = (TextView) findViewById(R.id.tv_jia_jiaban_description);
		jia_jiaban_xian = findViewById(R.id.jia_jiaban_xian);
		
		
		ly_qingjia = (LinearLayout) findViewById(R.id.ly_qingjia);
		btn_ly_qingjia = (LinearLayout) findViewById(R.id.btn_ly_qingjia);
		tv_qingjia_time = (TextView) findViewById(R.id.tv_qingjia_time);
		tv_qingjia_description = (TextView) findViewById(R.id.tv_qingjia_description);
		qignjia_xian = findViewById(R.id.qignjia_xian);
		
		ly_tiaoxiu = (LinearLayout) findViewById(R.id.ly_tiaoxiu);
		btn_ly_tiaoxiu = (LinearLayout) findViewById(R.id.btn_ly_tiaoxiu);
		tv_tiaoxiu_time = (TextView) findViewById(R.id.tv_tiaoxiu_time);
		tv_tiaoxiu_description = (TextView) findViewById(R.id.tv_tiaoxiu_description);
		tiaoxiu_xian = findViewById(R.id.tiaoxiu_xian);
		
		ly_dinggang = (LinearLayout) findViewById(R.id.ly_dinggang);
		btn_ly_dinggang = (LinearLayout) findViewById(R.id.btn_ly_dinggang);
		tv_dinggang_time = (TextView) findViewById(R.id.tv_dinggang_time);
		tv_dinggang_description = (TextView) findViewById(R.id.tv_dinggang_description);
		dinggang_xian = findViewById(R.id.dinggang_xian);
		
		ly_jijian = (LinearLayout) findViewById(R.id.ly_jijian);
		btn_ly_jijian = (LinearLayout) findViewById(R.id.btn_ly_jijian);
		tv_jijian_sum = (TextView) findViewById(R.id.tv_jijian_sum);
		tv_jijian_total = (TextView) findViewById(R.id.tv_jijian_total);
		tv_jijian_description = (TextView) findViewById(R.id.tv_jijian_description);
		list_jijian = (ListView4ScrollView) findViewById(R.id.list_jijian);
	
		// Each adapter keeps its list object for the activity's lifetime; the rest of the class
		// refills these lists with clear and addAll instead of replacing them.
		jijianLists = new ArrayList<KaoqinSetItem>();
		jijianAdapter = new JiJianListViewAdapter(this, jijianLists); // 实例化，联系数据
		
		btn_go = (Button) findViewById(R.id.btn_go);
		
		dialog_ly = (RelativeLayout) findViewById(R.id.dialog_ly);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_gridview = (MyGridView) findViewById(R.id.dialog_gridview);
		dialog_listview = (ListView4ScrollView) findViewById(R.id.dialog_listview);
		dialog_description = (EditText) findViewById(R.id.dialog__description);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		
		
		
		
		
		// Shared by both hour grids through gridViewAdapter; each dialog opener refills it with
		// its category's chips.
		ScItems = new ArrayList<KaoqinSetItem>();
		gridViewAdapter = new KaoqinGridViewAdapter(this, ScItems); // 实例化，联系数据
		
		
		TypeItems = new ArrayList<KaoqinSetItem>();
		listViewAdapter = new KaoqinListViewAdapter(this, TypeItems); // 实例化，联系数据
		
		
		// TopTypeItems and TypeItems2 back the two lists of the overtime picker.
		TopTypeItems = new ArrayList<KaoqinSetItem>();
		listViewAdapter1 = new KaoqinTopListViewAdapter(this, TopTypeItems); // 实例化，联系数据
		
		TypeItems2 = new ArrayList<KaoqinSetItem>();
		listViewAdapter2 = new KaoqinListViewAdapter2(this, TypeItems2); // 实例化，联系数据
		
		
		
		//记件的初始化
		dialog_ly3 = (RelativeLayout) findViewById(R.id.dialog_ly3);
		dialog_clear3 = (TextView) findViewById(R.id.dialog_clear3);
		dialog_time3 = (TextView) findViewById(R.id.dialog_time3);
		
		addLinear1 = (LinearLayout) findViewById(R.id.addLinear1);
		
		dialog_description3 = (EditText) findViewById(R.id.dialog_description3);
		yes3 = (Button) findViewById(R.id.yes3);
		no3 = (Button) findViewById(R.id.no3);
		
		
		
		//加班弹框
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
	}

	
	
	
	
	// 取消并返回
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			// Closes without setting a result.
			BatchActivity.this.finish();// 点击 返回按钮，关闭当前窗口
		}
	};

	
	
	private boolean submit() {
		//都设置上，传输过去
		BigDecimal bak = new BigDecimal(0);
		// Only flagged people receive values, and each category applies only when its stored type
		// id is non-zero, so an unconfirmed or cleared category leaves the person's existing
		// value.
		for (int i = 0; i < BuserList.size(); i++) {
			if (BuserList.get(i).isIsflag()) {
				int compareJB = bak.compareTo(new BigDecimal(jiabanH));
				if (jiabanT != 0) {
					BuserList.get(i).setWorkTopTypeId2(jiabantopTypeId);
					BuserList.get(i).setWorkSum2(jiabanH);
					BuserList.get(i).setWorkDescription2(jiabanD);
					BuserList.get(i).setWorkTypeId2(jiabanT);
				}
				
				
				int compareJiaJB = bak.compareTo(new BigDecimal(jiafangjiabanH));
				if (jiafangjiabanT != 0) {
					BuserList.get(i).setWorkTopTypeId7(jiafangjiabantopTypeId);
					BuserList.get(i).setWorkSum7(jiafangjiabanH);
					BuserList.get(i).setWorkDescription7(jiafangjiabanD);
					BuserList.get(i).setWorkTypeId7(jiafangjiabanT);
				}
				
				
				int compareQJ = bak.compareTo(new BigDecimal(qingjiaH));
				if (qingjiaT != 0) {
					BuserList.get(i).setWorkSum3(qingjiaH);
					BuserList.get(i).setWorkDescription3(qingjiaD);
					BuserList.get(i).setWorkTypeId3(qingjiaT);
				}
				
				int compareTX = bak.compareTo(new BigDecimal(tiaoxiuH));
				if (tiaoxiuT != 0) {
					BuserList.get(i).setWorkSum4(tiaoxiuH);
					BuserList.get(i).setWorkDescription4(tiaoxiuD);
					BuserList.get(i).setWorkTypeId4(tiaoxiuT);
				}
				
				int compareDG = bak.compareTo(new BigDecimal(dinggangH));
				if (dinggangT != 0) {
					BuserList.get(i).setWorkSum5(dinggangH);
					BuserList.get(i).setWorkDescription5(dinggangD);
					BuserList.get(i).setWorkTypeId5(dinggangT);
				}
				
				if (isJC) {
					BuserList.get(i).setWorkSum6(jijianH);
					BuserList.get(i).setWorkDescription6(jijianD);
					// The same jijianLists object is passed to every flagged person's setter.
					BuserList.get(i).setJijianList(jijianLists);
				}
			}
		}
		
		
		//如果是确定调休，调休总时长 大于 剩余的调休时长 返回，进行提醒
		//遍历所有人员，是否大于最大的总时长
		String str = "";
		// This check covers every entry, flagged or not: a person is listed when restSum is below
		// workSum4, e.g. restSum 2 and workSum4 3 give compareTo -1.
		for (int i = 0; i < BuserList.size(); i++) {
			BigDecimal tiaoxiu1 = new BigDecimal(BuserList.get(i).getRestSum());
			BigDecimal tiaoxiu2 = new BigDecimal(BuserList.get(i).getWorkSum4());
			int compareTTT = tiaoxiu1.compareTo(tiaoxiu2);
			if (compareTTT == -1) { 
				// 被减数小于减数
				str = str+BuserList.get(i).getRealName() + ",";
			} 
		}
		// Warns only when 调休 was confirmed on this screen; OK finishes with result code 1002 and
		// isBack 1 and skips the s == 0 check below.
		if (!TextUtils.isEmpty(str) && isTx) {
			//确定
			selfDialog = new SelfDialog(BatchActivity.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage(str+"已达调休上限，确定进行调休吗？");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
				
					Intent intent = new Intent();
					intent.putExtra("userList", (Serializable) BuserList);
					intent.putExtra("isBack", 1);
					setResult(RequestCode2, intent);
					finish();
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
			return false;
		}
		
		
		// A normal finish needs at least one selected person; the result carries the people and
		// the shift under result code 1000.
		if (s == 0) {
			selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择人员");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		} else {
			Intent intent = new Intent();
			intent.putExtra("userList", (Serializable) BuserList);
			intent.putExtra("dateShift", dateShift);
			intent.putExtra("shiftId", shiftId);
			setResult(RequestCode1, intent);
			// The confirm flags are cleared before the screen closes.
			isJC = false;
			isTx = false;
			isQj = false;
			finish();
		}
		// Every path returns false, and btn_go ignores the value.
		return false;
	}
	
	
	


	@Override
	public void onClick(View v) {
		// Has no cases, so every click that reaches it does nothing.
		switch (v.getId()) {
		

		default:
			break;
		}
	}

	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen with no result; super is never called, and false is returned for
		// every key.
		if (keyCode == event.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only answers from ChoosePeopleActivity that carry an Intent; without one the current
		// selection stays.
		if (requestCode == RequestCode2 && data != null) {
			// BuserList becomes the full returned list; only flagged entries are counted and
			// copied into UserLists for the grid.
			BuserList = (List<KaoqinUserList>) data.getSerializableExtra("userList");
			int count = 0;
			List<KaoqinUserList> UserLists = new ArrayList<KaoqinUserList>();
			for (int i = 0; i < BuserList.size(); i++) {
				if (BuserList.get(i).isIsflag()) {
					count = count + 1;
					UserLists.add(BuserList.get(i));
				}
			}
			
			// s now counts the flagged entries, e.g. 3 flagged out of 10 returned gives 3.
			s = count;
			user_sum.setText(Html.fromHtml("已选人员：<font color = '#2ea9e9'>"+s+"</font>"));
			
			if (s == 0) {
				gridview_user.setVisibility(View.GONE);
				tv_no_personnel.setVisibility(View.VISIBLE);
			} else {
				tv_no_personnel.setVisibility(View.GONE);
				gridview_user.setVisibility(View.VISIBLE);
				// A new adapter over UserLists is built on every return.
				bGridViewAdapter = new BatchGridViewAdapter(this, UserLists);
				gridview_user.setAdapter(bGridViewAdapter);
				bGridViewAdapter.notifyDataSetChanged();
			}
		}
		
		
	}

	
	public void alarmError(int errorNum, String msg) {
		// 3 only shows the message, 4 shows it and opens LoginActivity on OK, and any other code
		// shows nothing.
		if (errorNum == 3) { // 提示
			selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(BatchActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(BatchActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		} 
	}
}
