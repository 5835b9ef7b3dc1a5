/*
 * Loads one worker's attendance record for a shift and date, shows its categories, and in edit
 * mode lets the user change them before posting the whole record back. The categories are
 * overtime, client-side overtime, leave or absence, time off, covering a post and piece counts.
 * onCreate runs init to bind views and build adapters, then loadInfo to read the extras, then
 * event to attach listeners. getData fires a GET whose handler fills the screen and keeps the
 * option lists and user records. Each row opens an in-layout panel seeded from the first user
 * record, and its confirm button writes the choice back into that record. submit then serializes
 * every record into delimited strings for /addKaoqin. The panels read userList.get(0), so they
 * need the GET response to have arrived first.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.belrara.model.Empty_;
import com.belrara.model.KaoqinSetItem;
import com.belrara.model.KaoqinSetList;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class RegisterActivity extends Activity implements OnClickListener {

	private RadioButton backButton;
	private TextView topTitle;
	/**
	 * 1 turns on edit mode: the editable rows are enabled with a down arrow and the submit button
	 * is shown. Any other value is view-only. Bundle.getInt yields 0 when the extra is absent, so
	 * a missing flag means view-only.
	 */
	private int isAllowEdit = 0;

	/**
	 * dateShift, shiftId and userId come from the launching intent. They go into both the detail
	 * GET and, except userId, the /addKaoqin POST.
	 */
	private String dateShift = "";
	private String shiftId = "";
	private String userId = "";
	/**
	 * Loading overlay. It is shown before each request and hidden as the first step of both
	 * handlers, whether the request succeeded or failed.
	 */
	private LinearLayout loadImgLinear;

	private ImageView img_avatar;
	private TextView tv_name;

	/**
	 * Replaced by the response's user list. The panels read and edit only element 0, but submit
	 * walks every element when it builds the request strings.
	 */
	private List<KaoqinUserList> userList = new ArrayList<KaoqinUserList>();

	private LinearLayout ly_jiaban; // 加班
	private LinearLayout btn_ly_jiaban;
	private TextView tv_jiaban_time;
	private TextView tv_jiaban_description;
	private View jiaban_xian;

	private LinearLayout ly_jia_jiaban; // 甲方加班
	private LinearLayout btn_ly_jia_jiaban;
	private TextView tv_jia_jiaban_time;
	private TextView tv_jia_jiaban_description;
	private View jia_jiaban_xian;

	private LinearLayout ly_qingjia; // 请假
	private LinearLayout btn_ly_qingjia;
	private TextView tv_qingjia_time;
	private TextView tv_qingjia_description;
	private View qignjia_xian;

	private LinearLayout ly_tiaoxiu; // 调休
	private LinearLayout btn_ly_tiaoxiu;
	private TextView tv_tiaoxiu_time;
	private TextView tv_tiaoxiu_description;
	private View tiaoxiu_xian;

	private LinearLayout ly_dinggang; // 顶岗
	private LinearLayout btn_ly_dinggang;
	private TextView tv_dinggang_time;
	private TextView tv_dinggang_description;
	private View dinggang_xian;

	private LinearLayout ly_jijian; // 记件
	private LinearLayout btn_ly_jijian;
	private TextView tv_jijian_sum;
	private TextView tv_jijian_total;
	private TextView tv_jijian_description;

	/**
	 * Summary list of piece items under the piece row. Its adapter is built once over jijianLists,
	 * which is then cleared and refilled in place.
	 */
	private ListView4ScrollView list_jijian;
	private List<KaoqinSetItem> jijianLists;
	private JiJianListViewAdapter jijianAdapter;

	private Button btn_go;

	private RelativeLayout dialog_ly;
	private LinearLayout ly_dialog;
	private TextView dialog_title;
	private TextView tv_leixing;// 请假类型
	private TextView tv_hour;// 请假时长
	private MyGridView dialog_gridview;
	private ListView4ScrollView dialog_listview;
	private EditText dialog_description;
	private Button yes;
	private Button no;

	private boolean isRemove = false;
	/**
	 * The confirm handlers branch on this value. yes acts on 1 to 4 and jia_yes acts on 1 and 5,
	 * so it must be set by the row click before its panel can be confirmed.
	 */
	private int isType = 1; // 1:加班 2:请假/旷工 3:顶岗 4:调休 5:甲方加班
	/**
	 * Hour options behind both grids, shared by every panel. Each opening clears it and copies in
	 * that category's hour list, so gridViewAdapter keeps its list object and only needs
	 * notifyDataSetChanged.
	 */
	private List<KaoqinSetItem> ScItems = null;
	/**
	 * Scratch selection shared by all dialogs. Each opening reseeds gridhour and typeId from the
	 * user record. hourId changes when an hour option is matched or tapped, and is cleared when
	 * the type is deselected.
	 */
	private double gridhour = 0;
	private long hourId = 0;
	private KaoqinGridViewAdapter gridViewAdapter;
	/**
	 * Flat type list behind dialog_listview, used by the leave, time-off and covering panels. It
	 * is refilled from the category's type list each time a panel opens.
	 */
	private List<KaoqinSetItem> TypeItems = null;
	private int typeId = 0;
	private String typeName = "";
	private KaoqinListViewAdapter listViewAdapter;

	/**
	 * Two-level type lists for the overtime panels. TopTypeItems holds the top types and
	 * TypeItems2 holds the children of whichever top type is selected. topTypeId records that
	 * selection.
	 */
	private List<KaoqinSetItem> TopTypeItems = null;
	private int topTypeId = 0;
	private KaoqinTopListViewAdapter listViewAdapter1;
	private List<KaoqinSetItem> TypeItems2 = null;
	private KaoqinListViewAdapter2 listViewAdapter2;
	/**
	 * Prompt shown when an hour is tapped before any type is chosen. Each row click sets the
	 * wording for its own category.
	 */
	private String TypeName = "请先选择类型";

	/**
	 * Widgets of the piece-count panel. addLinear1 receives one generated row per piece item, each
	 * followed by a divider.
	 */
	private LinearLayout ly_dialog3;
	private LinearLayout addLinear1;
	private RelativeLayout dialog_ly3;
	private TextView dialog_clear3;
	private TextView dialog_time3;
	private EditText dialog_description3;
	private Button yes3;
	private Button no3;

	/**
	 * Down-arrow drawable drawn at the right of each editable row's text in edit mode. Its bounds
	 * are set once in onCreate.
	 */
	private Drawable right;

	private RelativeLayout dialog_jia_ly;
	private TextView dialog_jia_title;
	private TextView tv_jia_leixing;
	private ListView dialog_jia_listview1;
	private ListView dialog_jia_listview2;
	private TextView tv_jia_hour;
	private MyGridView dialog_jia_gridview;
	private EditText dialog_jia_description;
	private Button jia_yes;
	private Button jia_no;

	/**
	 * Scheduled hours of the shift, kept as text from the response. The leave and time-off checks
	 * parse it with Double.parseDouble, so it must hold a number. The "0" default only lasts until
	 * the response arrives.
	 */
	private String workHour = "0";

	/**
	 * Committed values per category: H hours, T type id, TN type name, D remark and, for both
	 * overtime kinds, the top type id. Confirm copies the scratch selection into them before
	 * writing them to the user record.
	 */
	private double jiafangjiabanH = 0;
	private int jiafangjiabanT = 0;
	private String jiafangjiabanTN = "";
	private String jiafangjiabanD = "";
	private int jiafangjiabantopTypeId = 0;

	private double jiabanH = 0;
	private int jiabanT = 0;
	private String jiabanTN = "";
	private String jiabanD = "";
	private int jiabantopTypeId = 0;

	private double qingjiaH = 0;
	private int qingjiaT = 0;
	private String qingjiaTN = "";
	private String qingjiaD = "";

	private double tiaoxiuH = 0;
	private int tiaoxiuT = 0;
	private String tiaoxiuTN = "";
	private String tiaoxiuD = "";

	private double dinggangH = 0;
	private int dinggangT = 0;
	private String dinggangTN = "";
	private String dinggangD = "";

	private String numStr = "";
	private String IdStr = "";
	private int jijianH = 0;
	private String jijianD = "";

	/**
	 * Each dialog field holds the most recent dialog so its anonymous listener can dismiss it.
	 * Every prompt builds a new instance and overwrites the field.
	 */
	private SelfDialog selfDialog;// 确定，取消
	private SelfOnlyDialog selfOnlyDialog;// 确定

	/**
	 * Option lists from the response. The plain lists hold types and the Sc lists hold hour
	 * options. The panels set choose flags directly on these items, and the adapters render those
	 * flags.
	 */
	private List<KaoqinSetItem> jiabanNewList; // 加班
	private List<KaoqinSetItem> jiabanScList;
	private List<KaoqinSetItem> jiabieList; // 请假/旷工
	private List<KaoqinSetItem> jiabieScList;
	private List<KaoqinSetItem> tiaoxiuList; // 调休
	private List<KaoqinSetItem> tiaoxiuScList;
	private List<KaoqinSetItem> dinggangList; // 顶岗
	private List<KaoqinSetItem> dinggangScList;
	private List<KaoqinSetItem> jijianList; // 记件
	private List<KaoqinSetItem> cyvirexJiabanList; // 甲方加班
	private List<KaoqinSetItem> cyvirexJiabanScList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers the activity with ExitApp.
		ExitApp.getInstance().addActivity(this);
		// A custom title must be requested before setContentView, and its layout can only be
		// installed with setFeatureInt after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_register);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);

		// The title bar's action button is given a label but hidden; this screen does not use it.
		final Button btn_caozuo = (Button) getWindow().findViewById(
				R.id.top_caozuo);
		btn_caozuo.setText("取消");
		btn_caozuo.setVisibility(View.INVISIBLE);

		Drawable icon_reg = getResources().getDrawable(R.drawable.down);
		right = icon_reg;
		// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
		right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());

		// Order matters. init binds the views that loadInfo enables or hides, and loadInfo starts
		// the request whose data the listeners attached by event later read.
		init();
		loadInfo();
		event();
	}

	/**
	 * Reads the launch extras, sets the view or edit state of the rows, then requests the record.
	 */
	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		// With no extras there is nothing to load, so the screen closes and no request is sent.
		if (bundle == null) {
			finish();
			return;
		}
		// Bundle.getString returns null for a missing key. getData turns a null userId or
		// dateShift into the text "null" by string concatenation.
		userId = bundle.getString("userId");
		dateShift = bundle.getString("dateShift");
		shiftId = bundle.getString("shiftId");
		isAllowEdit = bundle.getInt("isAllowEdit");
		// Only the five listed rows are toggled here. The client-overtime row keeps whatever
		// enabled state the layout gives it.
		if (isAllowEdit == 1) { // 点击修改考勤
			btn_ly_jiaban.setEnabled(true);
			tv_jiaban_time.setCompoundDrawables(null, null, right, null);
			btn_ly_qingjia.setEnabled(true);
			tv_qingjia_time.setCompoundDrawables(null, null, right, null);
			btn_ly_tiaoxiu.setEnabled(true);
			tv_tiaoxiu_time.setCompoundDrawables(null, null, right, null);
			btn_ly_dinggang.setEnabled(true);
			tv_dinggang_time.setCompoundDrawables(null, null, right, null);
			btn_ly_jijian.setEnabled(true);
			tv_jijian_sum.setCompoundDrawables(null, null, right, null);
			btn_go.setVisibility(View.VISIBLE);
		} else { // 点击查看考勤
			btn_ly_jiaban.setEnabled(false);
			tv_jiaban_time.setCompoundDrawables(null, null, null, null);
			btn_ly_qingjia.setEnabled(false);
			tv_qingjia_time.setCompoundDrawables(null, null, null, null);
			btn_ly_tiaoxiu.setEnabled(false);
			tv_tiaoxiu_time.setCompoundDrawables(null, null, null, null);
			btn_ly_dinggang.setEnabled(false);
			tv_dinggang_time.setCompoundDrawables(null, null, null, null);
			btn_ly_jijian.setEnabled(false);
			tv_jijian_sum.setCompoundDrawables(null, null, null, null);
			btn_go.setVisibility(View.GONE);
		}
		getData();
	}

	/**
	 * Shows the overlay and sends a GET to /oneKaoqinDetails with user, shift and date. The reply
	 * comes back as a KaoqinSetList through handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + userId);
		params.put("shiftId", shiftId);
		params.put("dateShift", "" + dateShift);
		new AsyncHttpHelper<KaoqinSetList>(RegisterActivity.this, handler,
				"/oneKaoqinDetails", KaoqinSetList.class, params).doGet();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs for both outcomes. A null "result" means failure, and the bundle's errorNum and
			// msg go to alarmError. Otherwise the record is displayed and cached.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			KaoqinSetList result = (KaoqinSetList) data
					.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				RegisterActivity.this.alarmError(errorNum, errorMsg);
			} else {
				// This branch assumes the response holds at least one user record; every get(0)
				// below depends on it.
				topTitle.setText(result.getTitle());
				DisplayImageOptions options;
				// Sex 1 selects the male placeholder for the loading, empty and failed states, and
				// any other value selects the female one. The large radius given to
				// RoundedBitmapDisplayer makes the avatar appear round.
				if (result.getUserList().get(0).getSex() == 1) {
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_man)
							.showImageForEmptyUri(R.drawable.avatar_man)
							.showImageOnFail(R.drawable.avatar_man)
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360))
							.build();
				} else {
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_woman)
							.showImageForEmptyUri(R.drawable.avatar_woman)
							.showImageOnFail(R.drawable.avatar_woman)
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360))
							.build();
				}
				ImageLoader.getInstance().displayImage(
						result.getUserList().get(0).getAvatarUrl(),
						img_avatar, options);
				tv_name.setText(result.getUserList().get(0).getRealName());

				// Each type dataId reveals its section and divider: 2 overtime, 3 leave or
				// absence, 4 time off, 5 covering, 6 piece counts (no divider), 7 client overtime.
				// Sections not listed keep their layout visibility.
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
						ly_jijian.setVisibility(View.VISIBLE);
					} else if (result.getTypeList().get(i).getDataId() == 7) {
						ly_jia_jiaban.setVisibility(View.VISIBLE);
						jia_jiaban_xian.setVisibility(View.VISIBLE);
					}
				}

				// The record's workSum fields follow the same numbering: 1 attendance, 2 overtime,
				// 3 leave, 4 time off, 5 covering, 6 piece total, 7 client overtime.
				workHour = result.getWorkHour();

				userList = result.getUserList();

				jiabanNewList = result.getJiabanNewList();
				jiabanScList = result.getJiabanScList();

				jiabieList = result.getJiabieList();
				jiabieScList = result.getJiabieScList();

				dinggangList = result.getDinggangList();
				dinggangScList = result.getDinggangScList();

				tiaoxiuList = result.getTiaoxiuList();
				tiaoxiuScList = result.getTiaoxiuScList();

				// Piece items come from the first user record, not from the top-level response.
				// Both the panel rows and the summary list are built from them.
				jijianList = result.getUserList().get(0).getJijianList();

				cyvirexJiabanList = result.getCyvirexJiabanList();
				cyvirexJiabanScList = result.getCyvirexJiabanScList();

				// A BigDecimal built from the double sum is compared with zero. A sum of 2.5 shows
				// "2.5小时" plus the type name and the remark. A sum of 0.0 hides the remark and
				// leaves the hour label as the layout set it.
				BigDecimal b1 = new BigDecimal(0);
				BigDecimal b2 = new BigDecimal(userList.get(0).getWorkSum2());

				if (b1.compareTo(b2) != 0) {
					tv_jiaban_description.setVisibility(View.VISIBLE);
					tv_jiaban_time.setText(userList.get(0).getWorkSum2() + "小时"
							+ "    " + userList.get(0).getWorkName2());
					tv_jiaban_description.setText(Html.fromHtml("备注：<font color = '#333333'>"
							+ userList.get(0).getWorkDescription2() + "</font>"));
				} else {
					tv_jiaban_description.setVisibility(View.GONE);
				}

				BigDecimal b3 = new BigDecimal(userList.get(0).getWorkSum7());

				if (b1.compareTo(b3) != 0) {
					tv_jia_jiaban_description.setVisibility(View.VISIBLE);
					tv_jia_jiaban_time.setText(userList.get(0).getWorkSum7()
							+ "小时" + "    " + userList.get(0).getWorkName7());
					tv_jia_jiaban_description.setText(Html.fromHtml("备注：<font color = '#333333'>"
							+ userList.get(0).getWorkDescription7() + "</font>"));
				} else {
					tv_jia_jiaban_description.setVisibility(View.GONE);
				}

				BigDecimal b4 = new BigDecimal(userList.get(0).getWorkSum3());

				if (b1.compareTo(b4) != 0) {
					tv_qingjia_description.setVisibility(View.VISIBLE);
					tv_qingjia_time.setText(userList.get(0).getWorkSum3() + "小时"
							+ "    " + userList.get(0).getWorkName3());
					tv_qingjia_description.setText(Html.fromHtml("备注：<font color = '#333333'>"
							+ userList.get(0).getWorkDescription3() + "</font>"));
				} else {
					tv_qingjia_description.setVisibility(View.GONE);
				}

				BigDecimal b5 = new BigDecimal(userList.get(0).getWorkSum4());

				if (b1.compareTo(b5) != 0) {
					tv_tiaoxiu_description.setVisibility(View.VISIBLE);
					tv_tiaoxiu_time.setText(userList.get(0).getWorkSum4() + "小时"
							+ "    " + userList.get(0).getWorkName4());
					tv_tiaoxiu_description.setText(Html.fromHtml("备注：<font color = '#333333'>"
							+ userList.get(0).getWorkDescription4() + "</font>"));
				} else {
					tv_tiaoxiu_description.setVisibility(View.GONE);
				}

				BigDecimal b6 = new BigDecimal(userList.get(0).getWorkSum5());

				if (b1.compareTo(b6) != 0) {
					tv_dinggang_description.setVisibility(View.VISIBLE);
					tv_dinggang_time.setText(userList.get(0).getWorkSum5()
							+ "小时" + "    " + userList.get(0).getWorkName5());
					tv_dinggang_description.setText(Html.fromHtml("备注：<font color = '#333333'>"
							+ userList.get(0).getWorkDescription5() + "</font>"));
				} else {
					tv_dinggang_description.setVisibility(View.GONE);
				}

				// The piece total is compared directly with 0. When it is non-zero, the total, the
				// remark and the item list are all shown.
				if (userList.get(0).getWorkSum6() != 0) {
					tv_jijian_total.setVisibility(View.VISIBLE);
					tv_jijian_description.setVisibility(View.VISIBLE);
					tv_jijian_sum.setText(Html.fromHtml("总数："
							+ "<font color = '#333333'>"
							+ userList.get(0).getWorkSum6() + "</font>"));
					tv_jijian_description.setText(Html.fromHtml("备注："
							+ "<font color = '#333333'>"
							+ userList.get(0).getWorkDescription6() + "</font>"));

					// Clear-then-addAll keeps the list object jijianAdapter was built on, so the
					// adapter sees the new items.
					if (jijianLists != null) {
						jijianLists.clear();
					}
					jijianLists.addAll(jijianList);
					list_jijian.setAdapter(jijianAdapter);
					jijianAdapter.notifyDataSetChanged();
				} else {
					tv_jijian_total.setVisibility(View.GONE);
					tv_jijian_description.setVisibility(View.GONE);
				}

			}
		}

	};

	private void event() {
		// The submit button is only visible in edit mode.
		btn_go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				submit();
			}
		});

		// 加班
		btn_ly_jiaban.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the two-level panel for overtime. It seeds the scratch selection from the
				// record's overtime fields: top type, hours (workSum2), type and remark.
				isType = 1;
				dialog_jia_ly.setVisibility(View.VISIBLE);
				dialog_jia_title.setText("加班");
				tv_jia_leixing.setText("选择加班类型");
				tv_jia_hour.setText("选择加班时长（小时）");
				TypeName = "请先选择加班类型";

				// These assignments from the committed fields are followed at once by assignments
				// from the record, so the record values are the ones the panel uses.
				topTypeId = jiabantopTypeId;
				gridhour = jiabanH;
				typeId = jiabanT;
				typeName = jiabanTN;

				topTypeId = userList.get(0).getWorkTopTypeId2();
				gridhour = userList.get(0).getWorkSum2();
				typeId = userList.get(0).getWorkTypeId2();
				dialog_jia_description.setText(userList.get(0)
						.getWorkDescription2());

				// The hour grid now shows the overtime hour options. Choose flags are set on
				// jiabanScList items, which are the same objects ScItems now holds.
				if (ScItems != null) {
					ScItems.clear();
				}
				ScItems.addAll(jiabanScList);
				dialog_jia_gridview.setAdapter(gridViewAdapter);

				// An hour is marked only when the record has a type. A match on exact double
				// equality also sets hourId. For example, with workSum2 2.0 and options 1, 2 and 3
				// hours, only the 2-hour option is marked. When typeId is 0, hourId keeps its
				// value from the last panel.
				if (typeId != 0) {
					for (int i = 0; i < jiabanScList.size(); i++) {
						if (gridhour == jiabanScList.get(i).getHour()) {
							jiabanScList.get(i).setChoose(true);
							hourId = jiabanScList.get(i).getDataId();
						} else {
							jiabanScList.get(i).setChoose(false);
						}
					}
				}
				gridViewAdapter.notifyDataSetChanged();

				if (TopTypeItems != null) {
					TopTypeItems.clear();
				}
				TopTypeItems.addAll(jiabanNewList);
				dialog_jia_listview1.setAdapter(listViewAdapter1);
				// m becomes the index of the top type whose dataId equals topTypeId. With
				// topTypeId 0 and more than one top type, the last pass leaves item 0 marked and m
				// stays 0. With an empty jiabanNewList, get(m) below throws.
				int m = 0;
				for (int i = 0; i < TopTypeItems.size(); i++) {
					TopTypeItems.get(i).setChoose(false);
					if (topTypeId == 0) {
						TopTypeItems.get(0).setChoose(true);
						m = 0;
					}
					if (topTypeId == TopTypeItems.get(i).getDataId()) {
						TopTypeItems.get(i).setChoose(true);
						m = i;
					} else {
						TopTypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter1.notifyDataSetChanged();

				if (TypeItems2 != null) {
					TypeItems2.clear();
				}
				// The second list shows the children of top type m. Their choose flags are all
				// cleared first, then the child whose dataId equals typeId is marked.
				TypeItems2.addAll(TopTypeItems.get(m).getChildList());
				dialog_jia_listview2.setAdapter(listViewAdapter2);

				for (int j = 0; j < TopTypeItems.size(); j++) {
					for (int i = 0; i < TopTypeItems.get(m).getChildList()
							.size(); i++) {
						TopTypeItems.get(m).getChildList().get(i)
								.setChoose(false);
					}
				}

				for (int i = 0; i < TopTypeItems.get(m).getChildList().size(); i++) {
					if (typeId == TopTypeItems.get(m).getChildList().get(i)
							.getDataId()) {
						TopTypeItems.get(m).getChildList().get(i)
								.setChoose(true);
					} else {
						TopTypeItems.get(m).getChildList().get(i)
								.setChoose(false);
					}
				}
				listViewAdapter2.notifyDataSetChanged();

			}
		});

		// 加班(甲方)
		btn_ly_jia_jiaban.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same flow as the overtime row, but it uses the client-overtime option lists and
				// the record's type-7 fields.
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

				topTypeId = userList.get(0).getWorkTopTypeId7();
				gridhour = userList.get(0).getWorkSum7();
				typeId = userList.get(0).getWorkTypeId7();
				dialog_jia_description.setText(userList.get(0)
						.getWorkDescription7());

				if (ScItems != null) {
					ScItems.clear();
				}
				// Same in-place refill as the overtime dialog. Choose flags set on
				// cyvirexJiabanScList items show in the grid.
				ScItems.addAll(cyvirexJiabanScList);
				dialog_jia_gridview.setAdapter(gridViewAdapter);

				// A hour is marked only when the record has a type, using exact double equality
				// with workSum7. A match also sets hourId.
				if (typeId != 0) {
					for (int i = 0; i < cyvirexJiabanScList.size(); i++) {
						if (gridhour == cyvirexJiabanScList.get(i).getHour()) {
							cyvirexJiabanScList.get(i).setChoose(true);
							hourId = cyvirexJiabanScList.get(i).getDataId();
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
				// m picks the top type whose children fill the second list: the match for
				// topTypeId, else 0. An empty cyvirexJiabanList throws at get(m).
				int m = 0;
				// The marking passes mirror the overtime panel: with topTypeId 0, item 0 ends
				// marked when there is more than one top type, otherwise the match is marked and m
				// is its index.
				for (int i = 0; i < TopTypeItems.size(); i++) {
					TopTypeItems.get(i).setChoose(false);
					if (topTypeId == 0) {
						TopTypeItems.get(0).setChoose(true);
						m = 0;
					}
					if (topTypeId == TopTypeItems.get(i).getDataId()) {
						TopTypeItems.get(i).setChoose(true);
						m = i;
					} else {
						TopTypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter1.notifyDataSetChanged();

				if (TypeItems2 != null) {
					TypeItems2.clear();
				}
				// Children of top type m fill the second list and are marked against typeId, as in
				// the overtime panel.
				TypeItems2.addAll(TopTypeItems.get(m).getChildList());
				dialog_jia_listview2.setAdapter(listViewAdapter2);

				for (int j = 0; j < TopTypeItems.size(); j++) {
					for (int i = 0; i < TopTypeItems.get(m).getChildList()
							.size(); i++) {
						TopTypeItems.get(m).getChildList().get(i)
								.setChoose(false);
					}
				}

				for (int i = 0; i < TopTypeItems.get(m).getChildList().size(); i++) {
					if (typeId == TopTypeItems.get(m).getChildList().get(i)
							.getDataId()) {
						TopTypeItems.get(m).getChildList().get(i)
								.setChoose(true);
					} else {
						TopTypeItems.get(m).getChildList().get(i)
								.setChoose(false);
					}
				}
				listViewAdapter2.notifyDataSetChanged();

			}
		});

		// 请假/旷工
		btn_ly_qingjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the flat panel for leave or absence. It seeds hours and type from workSum3
				// and workTypeId3, and the remark from workDescription3.
				isType = 2;
				dialog_ly.setVisibility(View.VISIBLE);
				ly_dialog.setVisibility(View.VISIBLE);
				dialog_title.setText("请假/旷工");
				tv_leixing.setVisibility(View.VISIBLE);
				dialog_listview.setVisibility(View.VISIBLE);

				tv_leixing.setText("选择请假/旷工类型");
				tv_hour.setText("选择请假/旷工时长（小时）");
				TypeName = "请先选择请假/旷工类型";
				gridhour = qingjiaH;
				typeId = qingjiaT;
				typeName = qingjiaTN;

				gridhour = userList.get(0).getWorkSum3();
				typeId = userList.get(0).getWorkTypeId3();
				if (ScItems != null) {
					ScItems.clear();
				}
				// Hour options switch to the leave list before the grid adapter is attached again.
				ScItems.addAll(jiabieScList);
				dialog_gridview.setAdapter(gridViewAdapter);

				dialog_description.setText(userList.get(0)
						.getWorkDescription3());
				// The record's type id, not the scratch typeId, decides whether an hour is marked.
				// The two are equal here because typeId was just loaded from it.
				if (userList.get(0).getWorkTypeId3() != 0) {
					for (int i = 0; i < jiabieScList.size(); i++) {
						if (userList.get(0).getWorkSum3() == jiabieScList.get(i)
								.getHour()) {
							jiabieScList.get(i).setChoose(true);
							hourId = jiabieScList.get(i).getDataId();
						} else {
							jiabieScList.get(i).setChoose(false);
						}
					}
				}
				gridViewAdapter.notifyDataSetChanged();

				if (TypeItems != null) {
					TypeItems.clear();
				}
				// Leave types fill the flat list, and the one whose dataId equals workTypeId3 is
				// marked. A record type of 0 leaves every item unmarked unless an item's dataId is
				// 0.
				TypeItems.addAll(jiabieList);
				dialog_listview.setAdapter(listViewAdapter);
				for (int i = 0; i < jiabieList.size(); i++) {
					if (userList.get(0).getWorkTypeId3() == jiabieList.get(i)
							.getDataId()) {
						jiabieList.get(i).setChoose(true);
					} else {
						jiabieList.get(i).setChoose(false);
					}
				}

				listViewAdapter.notifyDataSetChanged();

			}
		});

		// 调休
		btn_ly_tiaoxiu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the same flat panel for time off, seeded from workSum4, workTypeId4 and
				// workDescription4 against the time-off lists.
				isType = 4;
				dialog_ly.setVisibility(View.VISIBLE);
				ly_dialog.setVisibility(View.VISIBLE);
				dialog_title.setText("调休");
				tv_leixing.setVisibility(View.VISIBLE);
				dialog_listview.setVisibility(View.VISIBLE);

				tv_leixing.setText("选择调休类型");
				tv_hour.setText("选择调休时长（小时）");
				TypeName = "请先选择调休类型";
				gridhour = tiaoxiuH;
				typeId = tiaoxiuT;
				typeName = tiaoxiuTN;

				gridhour = userList.get(0).getWorkSum4();
				typeId = userList.get(0).getWorkTypeId4();
				if (ScItems != null) {
					ScItems.clear();
				}
				ScItems.addAll(tiaoxiuScList);
				dialog_gridview.setAdapter(gridViewAdapter);

				dialog_description.setText(userList.get(0)
						.getWorkDescription4());
				if (userList.get(0).getWorkTypeId4() != 0) {
					for (int i = 0; i < tiaoxiuScList.size(); i++) {
						if (userList.get(0).getWorkSum4() == tiaoxiuScList.get(
								i).getHour()) {
							tiaoxiuScList.get(i).setChoose(true);
							hourId = tiaoxiuScList.get(i).getDataId();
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

				// Marks the time-off type whose dataId equals workTypeId4 and clears the others.
				for (int i = 0; i < tiaoxiuList.size(); i++) {
					if (userList.get(0).getWorkTypeId4() == tiaoxiuList.get(i)
							.getDataId()) {
						tiaoxiuList.get(i).setChoose(true);
					} else {
						tiaoxiuList.get(i).setChoose(false);
					}
				}
				listViewAdapter.notifyDataSetChanged();

			}
		});

		// 顶岗
		btn_ly_dinggang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the flat panel for covering a post, seeded from workSum5, workTypeId5 and
				// workDescription5 against the covering lists.
				isType = 3;
				dialog_ly.setVisibility(View.VISIBLE);
				ly_dialog.setVisibility(View.VISIBLE);
				dialog_title.setText("顶岗");
				tv_leixing.setVisibility(View.VISIBLE);
				dialog_listview.setVisibility(View.VISIBLE);
				tv_leixing.setText("选择顶岗类型");
				tv_hour.setText("选择顶岗时长（小时）");
				TypeName = "请先选择顶岗类型";
				gridhour = dinggangH;
				typeId = dinggangT;
				typeName = dinggangTN;

				gridhour = userList.get(0).getWorkSum5();
				typeId = userList.get(0).getWorkTypeId5();
				if (ScItems != null) {
					ScItems.clear();
				}
				ScItems.addAll(dinggangScList);
				dialog_gridview.setAdapter(gridViewAdapter);

				dialog_description.setText(userList.get(0)
						.getWorkDescription5());
				if (userList.get(0).getWorkTypeId5() != 0) {
					for (int i = 0; i < dinggangScList.size(); i++) {
						if (userList.get(0).getWorkSum5() == dinggangScList
								.get(i).getHour()) {
							dinggangScList.get(i).setChoose(true);
							hourId = dinggangScList.get(i).getDataId();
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
				// Marks the covering type whose dataId equals workTypeId5 and clears the others.
				for (int i = 0; i < dinggangList.size(); i++) {
					if (userList.get(0).getWorkTypeId5() == dinggangList.get(i)
							.getDataId()) {
						dinggangList.get(i).setChoose(true);
					} else {
						dinggangList.get(i).setChoose(false);
					}
				}

				listViewAdapter.notifyDataSetChanged();
			}
		});

		// 记件
		btn_ly_jijian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the piece panel. The remark comes from the record, and the rows are
				// rebuilt from jijianList each time, so edits left in the panel by a cancel are
				// discarded.
				dialog_ly3.setVisibility(View.VISIBLE);
				ly_dialog3.setVisibility(View.VISIBLE);
				dialog_description3.setText(userList.get(0)
						.getWorkDescription6());

				// yes3 depends on this row layout. Each row is a horizontal LinearLayout holding
				// the name TextView tagged with the item dataId as text, a number EditText, and a
				// unit TextView. Each row is followed by a one-pixel divider View.
				addLinear1.removeAllViews();
				if (jijianList != null) {
					TextView view1 = (TextView) findViewById(R.id.view1);
					TextView view2 = (TextView) findViewById(R.id.view2);
					TextView view3 = (TextView) findViewById(R.id.view3);

					for (int i = 0; i < jijianList.size(); i++) {
						final KaoqinSetItem jijianItem = jijianList.get(i);
						final LinearLayout linear = new LinearLayout(
								RegisterActivity.this);

						LayoutParams params1 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						linear.setLayoutParams(params1);
						linear.setPadding(20, 5, 5, 5);
						linear.setOrientation(LinearLayout.HORIZONTAL);
						linear.setTag(i);

						TextView tv1 = new TextView(RegisterActivity.this);
						LayoutParams params2 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 1f);
						tv1.setTag("" + jijianItem.getDataId());
						tv1.setPadding(5, 5, 10, 5);
						tv1.setGravity(Gravity.RIGHT);
						tv1.setText(jijianItem.getName());
						tv1.setTextColor(getResources().getColor(R.color.black1));
						tv1.setTextSize(12);
						tv1.setLayoutParams(params2);
						linear.addView(tv1);

						EditText tv2 = new EditText(RegisterActivity.this);
						LayoutParams params3 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 1f);
						params3.setMargins(10, 0, 0, 0);
						tv2.setLayoutParams(params3);
						tv2.setPadding(5, 5, 5, 5);
						tv2.setHint("请输入");
						// The EditText starts with the item's current count.
						tv2.setText("" + jijianItem.getCount());
						tv2.setTextColor(getResources().getColor(
								R.color.menu_color));
						tv2.setTextSize(12);
						tv2.setBackgroundResource(R.drawable.bg_edittext);
						tv2.setInputType(InputType.TYPE_CLASS_NUMBER);
						linear.addView(tv2);

						TextView tv3 = new TextView(RegisterActivity.this);
						LayoutParams params4 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 1f);

						// verType 3 adds the price to the unit, such as a unit plus "*" plus the
						// money and "元". verType 2 and every other value show the unit alone.
						if (HappyApp.verType == 2) {
							tv3.setText(jijianItem.getUnit());
						} else if (HappyApp.verType == 3) {
							tv3.setText(jijianItem.getUnit()
									+ "*" + jijianItem.getMoney() + "元");
						} else {
							tv3.setText(jijianItem.getUnit());
						}

						tv3.setTextColor(getResources()
								.getColor(R.color.black1));
						tv3.setTextSize(12);
						tv3.setLayoutParams(params4);
						linear.addView(tv3);

						addLinear1.addView(linear);

						// 分隔线
						View xianLayout = new View(RegisterActivity.this);
						xianLayout.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT, 1));
						xianLayout.setBackgroundColor(getResources().getColor(
								R.color.gray6));
						addLinear1.addView(xianLayout);

					}
				}
			}
		});

		// 确定（加班/请假/顶岗/调休）
		yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Type and hour must be chosen together. A lone hour asks for a type, and a lone
				// type asks for a duration. Both zero passes and clears the category: hours 0
				// blanks the label and is written to the record.
				if (hourId != 0 && typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(RegisterActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择类型");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else if (hourId == 0 && typeId != 0) {
					selfOnlyDialog = new SelfOnlyDialog(RegisterActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择时长");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					if (isType == 1) { // 加班
						if (dialog_description.getText().toString() == null) {
							jiabanD = "";
						} else {
							jiabanD = dialog_description.getText().toString();
						}
						jiabanH = gridhour;
						jiabanT = typeId;
						jiabanTN = typeName;

						tv_jiaban_time.setVisibility(View.VISIBLE);
						tv_jiaban_description.setVisibility(View.VISIBLE);

						if (jiabanH == 0) {
							tv_jiaban_time.setText("");
						} else {
							tv_jiaban_time.setText(jiabanH + "小时" + "    "
									+ jiabanTN);
						}
						tv_jiaban_description.setText(Html
								.fromHtml("备注：<font color = '#333333'>" + jiabanD
										+ "</font>"));

						userList.get(0).setWorkSum2(jiabanH);
						userList.get(0).setWorkTypeId2(jiabanT);
						userList.get(0).setWorkDescription2(jiabanD);
						userList.get(0).setWorkName2(jiabanTN);

						dialog_description.setText("");
						dialog_ly.setVisibility(View.GONE);
						ly_dialog.setVisibility(View.GONE);
					} else if (isType == 2) { // 请假
						// Leave check: h = workHour − leave − stored time off must not be
						// negative. BigDecimal.compareTo of zero with h gives −1 or 0 exactly when
						// h ≥ 0. With workHour "8", time off 3 and leave 6, h is −1, so the leave
						// is refused and the record is left unchanged.
						qingjiaH = gridhour;
						qingjiaT = typeId;
						qingjiaTN = typeName;

						double h = 0.0;
						h = Double.parseDouble(workHour)
								- qingjiaH
								- userList.get(0).getWorkSum4();

						BigDecimal b1 = new BigDecimal(0);
						BigDecimal b2 = new BigDecimal(h);
						int i2 = b1.compareTo(b2);

						if (i2 == -1 || i2 == 0) {
							tv_qingjia_time.setVisibility(View.VISIBLE);
							tv_qingjia_description.setVisibility(View.VISIBLE);

							// Attendance is recomputed as the same remainder. With workHour "8",
							// time off 3 and leave 5, attendance becomes 0.
							userList.get(0).setWorkSum1(
									Double.parseDouble(workHour) - qingjiaH
											- userList.get(0).getWorkSum4());

							if (dialog_description.getText().toString() == null) {
								qingjiaD = "";
							} else {
								qingjiaD = dialog_description.getText()
										.toString();
							}
							// Zero hours blank the row label instead of showing "0.0小时".
							if (qingjiaH == 0) {
								tv_qingjia_time.setText("");
							} else {
								tv_qingjia_time.setText(qingjiaH + "小时"
										+ "    " + qingjiaTN);
							}
							tv_qingjia_description.setText(Html
									.fromHtml("备注：<font color = '#333333'>"
											+ qingjiaD + "</font>"));

							// Writing to the record is what submit sends, and it is also what the
							// panel is seeded from the next time it opens.
							userList.get(0).setWorkSum3(qingjiaH);
							userList.get(0).setWorkTypeId3(qingjiaT);
							userList.get(0).setWorkName3(qingjiaTN);
							userList.get(0).setWorkDescription3(qingjiaD);

							dialog_description.setText("");
							dialog_ly.setVisibility(View.GONE);
							ly_dialog.setVisibility(View.GONE);
						} else {
							selfOnlyDialog = new SelfOnlyDialog(
									RegisterActivity.this);
							selfOnlyDialog.setTitle(" ");
							selfOnlyDialog
									.setMessage("时长不能超过该班次的工作时长，请重新选择时长");
							selfOnlyDialog.setYesOnclickListener("确定",
									new SelfOnlyDialog.onYesOnlyOnclickListener() {
										@Override
										public void onYesOnlyClick() {
											selfOnlyDialog.dismiss();
										}
									});
							selfOnlyDialog.show();
						}
					} else if (isType == 3) { // 顶岗
						// Covering hours are not checked against workHour and do not change
						// attendance (workSum1).
						if (dialog_description.getText().toString() == null) {
							dinggangD = "";
						} else {
							dinggangD = dialog_description.getText().toString();
						}
						dinggangH = gridhour;
						dinggangT = typeId;
						dinggangTN = typeName;

						if (dinggangH == 0) {
							tv_dinggang_time.setText("");
						} else {
							tv_dinggang_time.setText(dinggangH + "小时" + "    "
									+ dinggangTN);
						}
						tv_dinggang_description.setText(Html
								.fromHtml("备注：<font color = '#333333'>" + dinggangD
										+ "</font>"));

						tv_dinggang_time.setVisibility(View.VISIBLE);
						tv_dinggang_description.setVisibility(View.VISIBLE);

						userList.get(0).setWorkSum5(dinggangH);
						userList.get(0).setWorkTypeId5(dinggangT);
						userList.get(0).setWorkName5(dinggangTN);
						userList.get(0).setWorkDescription5(dinggangD);

						dialog_ly.setVisibility(View.GONE);
						ly_dialog.setVisibility(View.GONE);
						dialog_description.setText("");
					} else if (isType == 4) { // 调休
						// Time-off check: h = workHour − stored leave − time off must be ≥ 0, as
						// for leave. i3 compares the remaining time-off balance (restSum) with the
						// requested hours.
						tiaoxiuH = gridhour;
						tiaoxiuT = typeId;
						tiaoxiuTN = typeName;

						final double h = Double.parseDouble(workHour)
								- userList.get(0).getWorkSum3() - tiaoxiuH;

						BigDecimal b1 = new BigDecimal(0);
						BigDecimal b2 = new BigDecimal(h);
						BigDecimal b3 = new BigDecimal(userList.get(0)
								.getRestSum());
						BigDecimal b4 = new BigDecimal(tiaoxiuH);
						final int i2 = b1.compareTo(b2);
						final int i3 = b3.compareTo(b4);

						if (i2 == -1 || i2 == 0) {
							// i3 is −1 when the balance is below the request. For example, a
							// balance of 1 and a request of 2 asks for confirmation that shows the
							// balance, and saves only if the user confirms.
							if (i3 == -1) {
								selfDialog = new SelfDialog(
										RegisterActivity.this);
								selfDialog.setTitle("提示");
								selfDialog
										.setMessage("本员工剩余调休小时数："
												+ userList.get(0).getRestSum()
												+ "是否继续调休");
								selfDialog
										.setYesOnclickListener(
												"确定",
												new SelfDialog.onYesOnclickListener() {

													@Override
													public void onYesClick() {
														// Attendance saved on confirm is workHour minus
														// stored leave and this time off. With "8", leave 3
														// and time off 2, that is 3.
														userList.get(0)
																.setWorkSum1(
																		Double.parseDouble(workHour)
																				- userList
																						.get(0)
																						.getWorkSum3()
																				- tiaoxiuH);

														if (dialog_description
																.getText()
																.toString() == null) {
															tiaoxiuD = "";
														} else {
															tiaoxiuD = dialog_description
																	.getText()
																	.toString();
														}

														tv_tiaoxiu_time
																.setText(tiaoxiuH
																		+ "小时"
																		+ "    "
																		+ tiaoxiuTN);
														tv_tiaoxiu_description
																.setText(Html
																		.fromHtml("备注：<font color = '#333333'>"
																				+ tiaoxiuD
																				+ "</font>"));

														tv_tiaoxiu_time
																.setVisibility(View.VISIBLE);
														tv_tiaoxiu_description
																.setVisibility(View.VISIBLE);

														userList.get(0)
																.setWorkSum4(
																		tiaoxiuH);
														userList.get(0)
																.setWorkTypeId4(
																		tiaoxiuT);
														userList.get(0)
																.setWorkName4(
																		tiaoxiuTN);
														userList.get(0)
																.setWorkDescription4(
																		tiaoxiuD);

														dialog_ly
																.setVisibility(View.GONE);
														ly_dialog
																.setVisibility(View.GONE);
														dialog_description
																.setText("");
														// The prompt is dismissed only after the row, the
														// record and the panel have been updated.
														selfDialog.dismiss();
													}
												});
								selfDialog
										.setNoOnclickListener(
												"取消",
												new SelfDialog.onNoOnclickListener() {

													@Override
													public void onNoClick() {

														// Declining saves nothing and leaves the time-off
														// panel open for another choice.
														selfDialog.dismiss();
													}
												});
								selfDialog.show();
							} else {
								// The balance covers the request, so the time off is saved without
								// a prompt. Attendance is set to the same remainder as h.
								userList.get(0).setWorkSum1(
										Double.parseDouble(workHour)
												- userList.get(0).getWorkSum3() - tiaoxiuH);

								if (dialog_description.getText().toString() == null) {
									tiaoxiuD = "";
								} else {
									tiaoxiuD = dialog_description.getText()
											.toString();
								}

								if (tiaoxiuH == 0) {
									tv_tiaoxiu_time.setText("");
								} else {
									tv_tiaoxiu_time.setText(tiaoxiuH + "小时"
											+ "    " + tiaoxiuTN);
								}
								tv_tiaoxiu_description.setText(Html
										.fromHtml("备注：<font color = '#333333'>"
												+ tiaoxiuD + "</font>"));

								tv_tiaoxiu_time.setVisibility(View.VISIBLE);
								tv_tiaoxiu_description
										.setVisibility(View.VISIBLE);

								userList.get(0).setWorkSum4(tiaoxiuH);
								userList.get(0).setWorkTypeId4(tiaoxiuT);
								userList.get(0).setWorkName4(tiaoxiuTN);
								userList.get(0).setWorkDescription4(tiaoxiuD);

								dialog_ly.setVisibility(View.GONE);
								ly_dialog.setVisibility(View.GONE);
								dialog_description.setText("");
							}

						} else {
							// A negative remainder refuses the time off and leaves the record
							// unchanged.
							selfOnlyDialog = new SelfOnlyDialog(
									RegisterActivity.this);
							selfOnlyDialog.setTitle(" ");
							selfOnlyDialog
									.setMessage("时长不能超过该班次的工作时长，请重新输入");
							selfOnlyDialog.setYesOnclickListener("确定",
									new SelfOnlyDialog.onYesOnlyOnclickListener() {
										@Override
										public void onYesOnlyClick() {
											selfOnlyDialog.dismiss();
										}
									});
							selfOnlyDialog.show();
						}
					}
				}
			}
		});

		// 取消
		no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel clears only the remark and hides the panel. The scratch selection is left
				// as it is, because the next row click reseeds it.
				dialog_description.setText("");
				dialog_ly.setVisibility(View.GONE);
				ly_dialog.setVisibility(View.GONE);
			}
		});

		// 记件确定
		yes3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Hides the piece panel, then reads every generated row back into the first
				// record.
				dialog_ly3.setVisibility(View.GONE);
				ly_dialog3.setVisibility(View.GONE);

				String idStr = "";
				String countStr = "";
				int total = 0;

				int sw = 0;
				// Only LinearLayout children are rows, so the divider Views are skipped. Rows sit
				// at even indexes.
				for (int i = 0; i < addLinear1.getChildCount(); i++) {
					View v = addLinear1.getChildAt(i);
					if (v instanceof LinearLayout) {
						ViewGroup vg = (ViewGroup) v;

						// 每行后面跟着一条分隔线，所以行号是子视图下标的一半
						sw = i / 2;

						// The id string takes the name TextView's tag, which is the item dataId.
						idStr += vg.getChildAt(0).getTag() + ",";
						TextView tv2 = (TextView) vg.getChildAt(0 + 1);
						// An empty count counts as 0. For example, counts "3", "" and "5" give
						// countStr "3,0,5," and total 8, and set the item counts to 3, 0 and 5.
						if (tv2.getText().length() == 0) {
							countStr += "0,";
							userList.get(0).getJijianList().get(sw)
									.setCount(0);
						} else {
							countStr += tv2.getText().toString() + ",";
							userList.get(0).getJijianList().get(sw)
									.setCount(Integer.valueOf(tv2.getText().toString()));

							total += Integer
									.valueOf(String.valueOf(tv2.getText()));
						}
					}
				}

				// submit rebuilds the id and count strings from the item counts set above. Those
				// item counts are what reach the server.
				userList.get(0).setWorkSum6(total);
				userList.get(0).setJijianIdStr(idStr);
				userList.get(0).setJijianStr(countStr);

				userList.get(0).setWorkDescription6(
						dialog_description3.getText().toString());

				tv_jijian_sum.setText(Html.fromHtml("总数："
						+ "<font color = '#333333'>" + total + "</font>"));
				tv_jijian_description
						.setText(Html.fromHtml("备注："
								+ "<font color = '#333333'>"
								+ dialog_description3.getText().toString()
								+ "</font>"));
				tv_jijian_total.setVisibility(View.VISIBLE);
				tv_jijian_description.setVisibility(View.VISIBLE);

				// Refills the summary list in place from the record's piece items, so it shows the
				// counts just entered.
				if (jijianLists != null) {
					jijianLists.clear();
				}
				jijianLists.addAll(userList.get(0).getJijianList());
				list_jijian.setAdapter(jijianAdapter);
				jijianAdapter.notifyDataSetChanged();
			}
		});

		// 记件取消
		no3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Closes the panel without saving. The next opening rebuilds the rows from
				// jijianList.
				dialog_ly3.setVisibility(View.GONE);
				ly_dialog3.setVisibility(View.GONE);
			}
		});

		// 记件清空
		dialog_clear3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing empties the remark and rebuilds every row with a count of "0". Nothing
				// reaches the record until yes3 is pressed.
				dialog_description3.setText("");

				addLinear1.removeAllViews();
				if (jijianList.size() > 0) {
					TextView view1 = (TextView) findViewById(R.id.view1);
					TextView view2 = (TextView) findViewById(R.id.view2);
					TextView view3 = (TextView) findViewById(R.id.view3);

					for (int i = 0; i < jijianList.size(); i++) {
						final KaoqinSetItem jijianItem = jijianList.get(i);
						final LinearLayout linear = new LinearLayout(
								RegisterActivity.this);

						LayoutParams params1 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);
						linear.setLayoutParams(params1);
						linear.setPadding(20, 5, 5, 5);
						linear.setOrientation(LinearLayout.HORIZONTAL);
						linear.setTag(i);

						TextView tv1 = new TextView(RegisterActivity.this);
						LayoutParams params2 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 1f);
						tv1.setTag("" + jijianItem.getDataId());
						tv1.setPadding(5, 5, 10, 5);
						tv1.setGravity(Gravity.RIGHT);
						tv1.setText(jijianItem.getName());
						tv1.setTextColor(getResources().getColor(R.color.black1));
						tv1.setTextSize(12);
						tv1.setLayoutParams(params2);
						linear.addView(tv1);

						EditText tv2 = new EditText(RegisterActivity.this);
						LayoutParams params3 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 1f);
						params3.setMargins(10, 0, 0, 0);
						tv2.setLayoutParams(params3);
						tv2.setPadding(5, 5, 5, 5);
						tv2.setHint("请输入");
						tv2.setText("0");
						tv2.setTextColor(getResources().getColor(
								R.color.menu_color));
						tv2.setTextSize(12);
						tv2.setBackgroundResource(R.drawable.bg_edittext);
						tv2.setInputType(InputType.TYPE_CLASS_NUMBER);
						linear.addView(tv2);

						TextView tv3 = new TextView(RegisterActivity.this);
						LayoutParams params4 = new LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT, 1f);

						if (HappyApp.verType == 2) {
							tv3.setText(jijianItem.getUnit());
						} else if (HappyApp.verType == 3) {
							tv3.setText(jijianItem.getUnit()
									+ "*" + jijianItem.getMoney() + "元");
						} else {
							tv3.setText(jijianItem.getUnit());
						}

						tv3.setTextColor(getResources()
								.getColor(R.color.black1));
						tv3.setTextSize(12);
						tv3.setLayoutParams(params4);
						linear.addView(tv3);

						addLinear1.addView(linear);

						// 分隔线
						View xianLayout = new View(RegisterActivity.this);
						xianLayout.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT, 1));
						xianLayout.setBackgroundColor(getResources().getColor(
								R.color.gray6));
						addLinear1.addView(xianLayout);

					}
				}
			}
		});

		dialog_gridview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Hours can only be picked after a type. With no type, the prompt shows the
				// category's TypeName message.
				if (typeId == 0) {

					selfOnlyDialog = new SelfOnlyDialog(RegisterActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage(TypeName);
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					// Every option whose hour equals the tapped one is marked, so duplicate hours
					// highlight together. gridhour and hourId are taken from the tapped item
					// itself.
					for (int i = 0; i < ScItems.size(); i++) {
						if (ScItems.get(i).getHour() == ScItems.get(position)
								.getHour()) {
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

		dialog_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Tapping the chosen type deselects it. That zeroes typeId, hourId and gridhour,
				// clears typeName and unmarks every hour option. Tapping another type selects it
				// and unmarks the rest, and any hour already picked is kept. Items are matched by
				// dataId, so items sharing an id change together.
				for (int i = 0; i < TypeItems.size(); i++) {
					if (TypeItems.get(i).getDataId() == TypeItems.get(position)
							.getDataId()) {
						if (TypeItems.get(i).isChoose()) {
							TypeItems.get(i).setChoose(false);
							typeId = 0;
							hourId = 0;
							typeName = "";
							for (int j = 0; j < ScItems.size(); j++) {
								ScItems.get(j).setChoose(false);
							}
							gridhour = 0;
							gridViewAdapter.notifyDataSetChanged();
						} else {
							TypeItems.get(i).setChoose(true);
							typeId = (int) TypeItems.get(position).getDataId();
							typeName = TypeItems.get(position).getName();
						}
					} else {
						TypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter.notifyDataSetChanged();
			}
		});

		// 加班/甲方加班 确定
		jia_yes.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View arg0) {
				// Same type and hour pairing rule as the flat panel's confirm.
				if (hourId != 0 && typeId == 0) {
					selfOnlyDialog = new SelfOnlyDialog(RegisterActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择类型");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else if (hourId == 0 && typeId != 0) {
					selfOnlyDialog = new SelfOnlyDialog(RegisterActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择时长");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					// Overtime writes the top type, hours, type, remark and name into the record's
					// type-2 fields. Overtime never changes attendance.
					if (isType == 1) { // 加班
						if (dialog_jia_description.getText().toString() == null) {
							jiabanD = "";
						} else {
							jiabanD = dialog_jia_description.getText()
									.toString();
						}
						jiabantopTypeId = topTypeId;

						jiabanH = gridhour;
						jiabanT = typeId;
						jiabanTN = typeName;

						tv_jiaban_time.setVisibility(View.VISIBLE);
						tv_jiaban_description.setVisibility(View.VISIBLE);

						if (jiabanH == 0) {
							tv_jiaban_time.setText("");
						} else {
							tv_jiaban_time.setText(jiabanH + "小时" + "    "
									+ jiabanTN);
						}
						tv_jiaban_description.setText(Html
								.fromHtml("备注：<font color = '#333333'>" + jiabanD
										+ "</font>"));

						userList.get(0).setWorkTopTypeId2(jiabantopTypeId);
						userList.get(0).setWorkSum2(jiabanH);
						userList.get(0).setWorkTypeId2(jiabanT);
						userList.get(0).setWorkDescription2(jiabanD);
						userList.get(0).setWorkName2(jiabanTN);

						// gridhour is reset once the values are saved. The next opening reseeds it
						// from the record in any case.
						gridhour = 0;
						dialog_jia_description.setText("");
						dialog_jia_ly.setVisibility(View.GONE);
					} else if (isType == 5) { // 甲方加班

						if (dialog_jia_description.getText().toString() == null) {
							jiafangjiabanD = "";
						} else {
							jiafangjiabanD = dialog_jia_description.getText()
									.toString();
						}
						// Client overtime saves into the record's type-7 fields in the same way.
						jiafangjiabantopTypeId = topTypeId;
						jiafangjiabanH = gridhour;
						jiafangjiabanT = typeId;
						jiafangjiabanTN = typeName;

						tv_jia_jiaban_time.setVisibility(View.VISIBLE);
						tv_jia_jiaban_description.setVisibility(View.VISIBLE);

						if (jiafangjiabanH == 0) {
							tv_jia_jiaban_time.setText("");
						} else {
							tv_jia_jiaban_time.setText(jiafangjiabanH
									+ "小时" + "    " + jiafangjiabanTN);
						}
						tv_jia_jiaban_description.setText(Html
								.fromHtml("备注：<font color = '#333333'>"
										+ jiafangjiabanD + "</font>"));

						userList.get(0).setWorkTopTypeId7(
								jiafangjiabantopTypeId);
						userList.get(0).setWorkSum7(jiafangjiabanH);
						userList.get(0).setWorkTypeId7(jiafangjiabanT);
						userList.get(0).setWorkDescription7(jiafangjiabanD);
						userList.get(0).setWorkName7(jiafangjiabanTN);

						gridhour = 0;
						dialog_jia_description.setText("");
						dialog_jia_ly.setVisibility(View.GONE);
					}
				}
			}
		});

		// 加班 取消
		jia_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel clears the remark and gridhour and hides the panel. Nothing is written to
				// the record.
				dialog_jia_description.setText("");
				gridhour = 0;
				dialog_jia_ly.setVisibility(View.GONE);
			}
		});

		dialog_jia_listview1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a top type always selects it; it never toggles off. m becomes its index
				// and the other top types are unmarked.
				int m = 0;
				for (int i = 0; i < TopTypeItems.size(); i++) {
					if (TopTypeItems.get(i).getDataId() == TopTypeItems.get(
							position).getDataId()) {
						if (!TopTypeItems.get(i).isChoose()) {
							TopTypeItems.get(i).setChoose(true);
						}
						m = i;
					} else {
						TopTypeItems.get(i).setChoose(false);
					}
				}
				listViewAdapter1.notifyDataSetChanged();

				if (TypeItems2 != null) {
					TypeItems2.clear();
				}
				// The second list switches to the children of the tapped top type. A child is
				// marked when its dataId equals the current typeId, which may still hold a type
				// chosen under another top type.
				TypeItems2.addAll(TopTypeItems.get(m).getChildList());
				dialog_jia_listview2.setAdapter(listViewAdapter2);

				for (int i = 0; i < TopTypeItems.get(m).getChildList().size(); i++) {
					if (typeId == (int) (TopTypeItems.get(m).getChildList()
							.get(i).getDataId())) {
						TopTypeItems.get(m).getChildList().get(i)
								.setChoose(true);
					} else {
						TopTypeItems.get(m).getChildList().get(i)
								.setChoose(false);
					}
				}

				listViewAdapter2.notifyDataSetChanged();
				// topTypeId follows the tapped top type, and the two-level confirm saves it.
				topTypeId = (int) TopTypeItems.get(m).getDataId();
			}
		});

		dialog_jia_listview2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Toggles a child type the same way the flat list toggles a type. Deselecting
				// zeroes typeId, hourId and gridhour and unmarks all hour options.
				for (int i = 0; i < TypeItems2.size(); i++) {
					if (TypeItems2.get(i).getDataId() == TypeItems2.get(
							position).getDataId()) {

						if (TypeItems2.get(i).isChoose()) {
							TypeItems2.get(i).setChoose(false);
							typeId = 0;
							hourId = 0;

							for (int j = 0; j < ScItems.size(); j++) {
								ScItems.get(j).setChoose(false);
							}
							gridhour = 0;
							gridViewAdapter.notifyDataSetChanged();
						} else {
							TypeItems2.get(i).setChoose(true);
							typeId = (int) TypeItems2.get(position)
									.getDataId();
							typeName = TypeItems2.get(position).getName();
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
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Same rule as the flat grid: a type is needed first, and the same-hour items are
				// marked together.
				if (typeId == 0) {

					selfOnlyDialog = new SelfOnlyDialog(RegisterActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage(TypeName);
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					for (int i = 0; i < ScItems.size(); i++) {
						if (ScItems.get(i).getHour() == ScItems.get(position)
								.getHour()) {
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

	/**
	 * Binds every view and builds each adapter over an empty list. Those list objects are later
	 * cleared and refilled in place, never replaced, which is what lets the adapters follow them.
	 */
	private void init() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		tv_name = (TextView) findViewById(R.id.tv_name);

		ly_jiaban = (LinearLayout) findViewById(R.id.ly_jiaban); // 加班
		btn_ly_jiaban = (LinearLayout) findViewById(R.id.btn_ly_jiaban);
		tv_jiaban_time = (TextView) findViewById(R.id.tv_jiaban_time);
		tv_jiaban_description = (TextView) findViewById(R.id.tv_jiaban_description);
		jiaban_xian = findViewById(R.id.jiaban_xian);

		ly_jia_jiaban = (LinearLayout) findViewById(R.id.ly_jia_jiaban); // 甲方加班
		btn_ly_jia_jiaban = (LinearLayout) findViewById(R.id.btn_ly_jia_jiaban);
		tv_jia_jiaban_time = (TextView) findViewById(R.id.tv_jia_jiaban_time);
		tv_jia_jiaban_description = (TextView) findViewById(R.id.tv_jia_jiaban_description);
		jia_jiaban_xian = findViewById(R.id.jia_jiaban_xian);

		// 请假/旷工
		ly_qingjia = (LinearLayout) findViewById(R.id.ly_qingjia);
		btn_ly_qingjia = (LinearLayout) findViewById(R.id.btn_ly_qingjia);
		tv_qingjia_time = (TextView) findViewById(R.id.tv_qingjia_time);
		tv_qingjia_description = (TextView) findViewById(R.id.tv_qingjia_description);
		qignjia_xian = findViewById(R.id.qignjia_xian);

		// 调休
		ly_tiaoxiu = (LinearLayout) findViewById(R.id.ly_tiaoxiu);
		btn_ly_tiaoxiu = (LinearLayout) findViewById(R.id.btn_ly_tiaoxiu);
		tv_tiaoxiu_time = (TextView) findViewById(R.id.tv_tiaoxiu_time);
		tv_tiaoxiu_description = (TextView) findViewById(R.id.tv_tiaoxiu_description);
		tiaoxiu_xian = findViewById(R.id.tiaoxiu_xian);

		// 顶岗
		ly_dinggang = (LinearLayout) findViewById(R.id.ly_dinggang);
		btn_ly_dinggang = (LinearLayout) findViewById(R.id.btn_ly_dinggang);
		tv_dinggang_time = (TextView) findViewById(R.id.tv_dinggang_time);
		tv_dinggang_description = (TextView) findViewById(R.id.tv_dinggang_description);
		dinggang_xian = findViewById(R.id.dinggang_xian);

		// 记件
		ly_jijian = (LinearLayout) findViewById(R.id.ly_jijian);
		btn_ly_jijian = (LinearLayout) findViewById(R.id.btn_ly_jijian);
		tv_jijian_sum = (TextView) findViewById(R.id.tv_jijian_sum);
		tv_jijian_total = (TextView) findViewById(R.id.tv_jijian_total);
		tv_jijian_description = (TextView) findViewById(R.id.tv_jijian_description);

		list_jijian = (ListView4ScrollView) findViewById(R.id.list_jijian);
		jijianLists = new ArrayList<KaoqinSetItem>();
		jijianAdapter = new JiJianListViewAdapter(this, jijianLists);

		btn_go = (Button) findViewById(R.id.btn_go);

		dialog_ly = (RelativeLayout) findViewById(R.id.dialog_ly);
		ly_dialog = (LinearLayout) findViewById(R.id.ly_dialog);
		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_gridview = (MyGridView) findViewById(R.id.dialog_gridview);
		dialog_listview = (ListView4ScrollView) findViewById(R.id.dialog_listview);
		dialog_description = (EditText) findViewById(R.id.dialog__description);
		yes = (Button) findViewById(R.id.yes);
		no = (Button) findViewById(R.id.no);
		tv_leixing = (TextView) findViewById(R.id.tv_leixing);
		tv_hour = (TextView) findViewById(R.id.tv_hour);

		ScItems = new ArrayList<KaoqinSetItem>();
		gridViewAdapter = new KaoqinGridViewAdapter(this, ScItems);

		TypeItems = new ArrayList<KaoqinSetItem>();
		listViewAdapter = new KaoqinListViewAdapter(this, TypeItems);

		TopTypeItems = new ArrayList<KaoqinSetItem>();
		listViewAdapter1 = new KaoqinTopListViewAdapter(this, TopTypeItems);
		TypeItems2 = new ArrayList<KaoqinSetItem>();
		listViewAdapter2 = new KaoqinListViewAdapter2(this, TypeItems2);

		dialog_ly3 = (RelativeLayout) findViewById(R.id.dialog_ly3);

		ly_dialog3 = (LinearLayout) findViewById(R.id.ly_dialog3);
		dialog_clear3 = (TextView) findViewById(R.id.dialog_clear3);
		dialog_time3 = (TextView) findViewById(R.id.dialog_time3);

		addLinear1 = (LinearLayout) findViewById(R.id.addLinear1);
		dialog_description3 = (EditText) findViewById(R.id.dialog_description3);
		yes3 = (Button) findViewById(R.id.yes3);
		no3 = (Button) findViewById(R.id.no3);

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

	/**
	 * The title-bar back button closes the screen without saving.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	/**
	 * Serializes every user record into parallel strings. Numbers end with ",", remarks end with
	 * "||" and an empty remark becomes the text "null". For one user with overtime 2.0, type 5 and
	 * no remark, this gives "2.0,", "5," and "null||". Piece counts join with "," per user and "|"
	 * between users.
	 */
	private boolean submit() {
		String userIdStr = "";
		String chuqinStr = "";
		String jiabanStr = "";
		String jiabanIdStr = "";
		String jiabanBzStr = "";

		String cyvirexJiabanStr = "";
		String cyvirexJiabanIdStr = "";
		String cyvirexJiabanBzStr = "";

		String jiabieStr = "";
		String jiabieIdStr = "";
		String jiabieBzStr = "";
		String tiaoxiuIdStr = "";
		String tiaoxiuStr = "";
		String tiaoxiuBzStr = "";
		String dinggangStr = "";
		String dinggangIdStr = "";
		String dinggangBzStr = "";
		String jijianStr = "";
		String jijianIdStr = "";
		String jijianBzStr = "";

		for (int i = 0; i < userList.size(); i++) {
			userIdStr += userList.get(i).getUserId() + ",";
			// An attendance value of −1 is sent as 0.
			if (userList.get(i).getWorkSum1() == -1) {
				chuqinStr += 0 + ",";
			} else {
				chuqinStr += userList.get(i).getWorkSum1() + ",";
			}

			jiabanStr += userList.get(i).getWorkSum2() + ",";
			jiabanIdStr += userList.get(i).getWorkTypeId2() + ",";
			if (TextUtils.isEmpty(userList.get(i).getWorkDescription2())) {
				jiabanBzStr += "null||";
			} else {
				jiabanBzStr += userList.get(i).getWorkDescription2() + "||";
			}

			cyvirexJiabanStr += userList.get(i).getWorkSum7() + ",";
			cyvirexJiabanIdStr += userList.get(i).getWorkTypeId7() + ",";
			if (TextUtils.isEmpty(userList.get(i).getWorkDescription7())) {
				cyvirexJiabanBzStr += "null||";
			} else {
				cyvirexJiabanBzStr += userList.get(i).getWorkDescription7() + "||";
			}

			jiabieStr += userList.get(i).getWorkSum3() + ",";
			jiabieIdStr += userList.get(i).getWorkTypeId3() + ",";
			if (TextUtils.isEmpty(userList.get(i).getWorkDescription3())) {
				jiabieBzStr += "null||";
			} else {
				jiabieBzStr += userList.get(i).getWorkDescription3() + "||";
			}

			tiaoxiuStr += userList.get(i).getWorkSum4() + ",";
			tiaoxiuIdStr += userList.get(i).getWorkTypeId4() + ",";
			if (TextUtils.isEmpty(userList.get(i).getWorkDescription4())) {
				tiaoxiuBzStr += "null||";
			} else {
				tiaoxiuBzStr += userList.get(i).getWorkDescription4() + "||";
			}

			dinggangStr += userList.get(i).getWorkSum5() + ",";
			dinggangIdStr += userList.get(i).getWorkTypeId5() + ",";
			if (TextUtils.isEmpty(userList.get(i).getWorkDescription5())) {
				dinggangBzStr += "null||";
			} else {
				dinggangBzStr += userList.get(i).getWorkDescription5() + "||";
			}

			String jijianSum = "";
			String jijianIdSum = "";
			for (int j = 0; j < userList.get(i).getJijianList().size(); j++) {
				jijianSum += userList.get(i).getJijianList().get(j).getCount()
						+ ",";
				jijianIdSum += userList.get(i).getJijianList().get(j)
						.getDataId()
						+ ",";
			}

			userList.get(i).setJijianStr(jijianSum);
			userList.get(i).setJijianIdStr(jijianIdSum);

			jijianStr += userList.get(i).getJijianStr() + "|";
			jijianIdStr += userList.get(i).getJijianIdStr() + "|";
			if (TextUtils.isEmpty(userList.get(i).getWorkDescription6())) {
				jijianBzStr += "null||";
			} else {
				jijianBzStr += userList.get(i).getWorkDescription6() + "||";
			}

		}

		// The strings are built first, then a rapid second tap returns before any request is sent.
		// The method returns false on every path.
		if (Util.isFastDoubleClick()) {
			return false;
		}

		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// No files are attached, but the request still goes out as a multipart POST.
		Map<String, File> files = new HashMap<String, File>();

		params.put("userIdStr", userIdStr + "");
		params.put("chuqinStr", chuqinStr + "");
		params.put("jiabanStr", jiabanStr + "");
		params.put("jiabanIdStr", jiabanIdStr + "");
		params.put("jiabanBzStr", jiabanBzStr + "");
		params.put("jiabieStr", jiabieStr + "");
		params.put("jiabieIdStr", jiabieIdStr + "");
		params.put("jiabieBzStr", jiabieBzStr + "");
		params.put("tiaoxiuIdStr", tiaoxiuIdStr + "");
		params.put("tiaoxiuStr", tiaoxiuStr + "");
		params.put("tiaoxiuBzStr", tiaoxiuBzStr + "");
		params.put("dinggangStr", dinggangStr + "");
		params.put("dinggangIdStr", dinggangIdStr + "");
		params.put("dinggangBzStr", dinggangBzStr + "");
		params.put("jijianStr", jijianStr + "");
		params.put("jijianIdStr", jijianIdStr + "");
		params.put("jijianBzStr", jijianBzStr + "");

		params.put("cyvirexJiabanStr", cyvirexJiabanStr + "");
		params.put("cyvirexJiabanIdStr", cyvirexJiabanIdStr + "");
		params.put("cyvirexJiabanBzStr", cyvirexJiabanBzStr + "");

		// type is always sent as 2, alongside the shift and date from the launch extras.
		params.put("type", 2 + "");
		params.put("dateShift", dateShift);
		params.put("shiftId", shiftId + "");

		new AsyncHttpHelper<Empty_>(RegisterActivity.this, handlerAdd,
				"/addKaoqin", Empty_.class, params, files)
				.doPostMultipart();

		return false;
	}

	@SuppressLint("HandlerLeak")
	private Handler handlerAdd = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// On success it shows a toast and closes the screen. On failure the bundle's errorNum
			// and msg go to alarmError, and the screen stays open.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				RegisterActivity.this.alarmError(errorNum, errorMsg);
			} else {
				Toast.makeText(RegisterActivity.this, "提交成功！",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. Returning false for every key leaves the event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	public void alarmError(int errorNum, String errorMsg) {
		// Code 3 shows the server message. Code 4 shows it and then opens LoginActivity once the
		// user confirms. Any other code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(RegisterActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(RegisterActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(RegisterActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
