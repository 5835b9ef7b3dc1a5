/*
 * Hosts a paged, tabbed list of sign-in records with a month filter, a menu that opens the screens
 * for adding each kind, and praise and reply actions. The shared field type picks the tab;
 * getType, onResume and the date picker route it to getKQData, getData, getData4 or getBFData.
 * Each request runs through AsyncHttpHelper, and its Handler builds the row lists and wires the
 * RefreshListView callbacks that prepend newer rows or append older ones. HappyApp.lookimmg is the
 * flag onResume uses to decide whether to reload. The location listener and the reverse geocode
 * callback fill lat, lon and locationAddress before sendSubmit() posts a sign-in.
 */
package com.priledor.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.control.diy.RefreshListView;
import com.belrara.model.Baifang;
import com.belrara.model.BaifangItem;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.KaoqinQiandaoList;
import com.belrara.model.M4Adapter;
import com.belrara.model.QiandaoItem;
import com.belrara.model.QiandaoList;
import com.belrara.model.ReplyList;
import com.belrara.model.ReviewItem;
import com.jieguanyi.R;
import com.priledor.view.baifang.BaifangAdd;
import com.priledor.view.gongzuozhiyin.JLMainxunchaAdapter;
import com.priledor.view.qiandao.QiandaoAdd;
import com.priledor.view.qiandao.WaiQinQiandaoActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.DialogUtil2;
import com.rentarex.util.ExitApp;
import com.rentarex.util.OnItemSelectedListener;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class QiandaoMainActivity extends Activity implements
		OnGetGeoCoderResultListener {
	/**
	 * Offset between a year and its index on the year wheel: 2024 sits at index 34, and
	 * NumericWheelAdapter(START_YEAR, END_YEAR) offers every year up to END_YEAR.
	 */
	private final static int START_YEAR = 1990;
	private final static int END_YEAR = 2100;
	// 刷新
	RefreshListView listView;

	/**
	 * Inflated once in onCreate and reused by every reply popup, so MessageEdit and the send
	 * button are looked up again on this same view each time.
	 */
	private View leaveMessageView;

	/**
	 * A new PopupWindow is built around leaveMessageView on each showleaveMessagePopup call; the
	 * send button dismisses the newest one.
	 */
	private PopupWindow leaveMessagePopup;
	/**
	 * Looked up from leaveMessageView each time the popup opens; BFreviewHandler clears its text
	 * after a reply succeeds.
	 */
	private EditText MessageEdit;
	/**
	 * Id of the row tapped in the adapter's reply or praise callback; sendSubmit(String) sends it
	 * as q_id.
	 */
	private long qiandaoId = 0;
	/**
	 * Praise state copied from the tapped row; praiseHandler reads it to decide whether to add or
	 * remove the current user's name.
	 */
	private int praised = 0;
	/**
	 * Set to 1 once a praise succeeds; handler1 then clears kaoqinQiandaoList before adding the
	 * new page, so rows are not doubled.
	 */
	private int ZanOrCancel = 0;
	private int Reply = 0;
	private String dateNow = "";

	// 签到接口
	private String lat = "";
	/**
	 * Last coordinates from mListener, kept as strings because sendSubmit() sends them as request
	 * parameters; they stay "" until a fix arrives.
	 */
	private String lon = "";
	/**
	 * Address of the POI the user picked in the reverse-geocode popup; it is shown in the confirm
	 * dialog and sent by sendSubmit().
	 */
	private String locationAddress = "";
	/**
	 * Sent as the type parameter of /qiandaoAdd; the POI confirm handler sets it to 4 before
	 * submitting.
	 */
	private int qiandaoType = 4;
	private int yourChoice;

	/**
	 * POIs from the last reverse geocode, in the same order as the popup rows, so a tapped row's
	 * position indexes straight into this list.
	 */
	private List<PoiInfo> typeItem;

	/**
	 * Whole-screen size, read once in onCreate; the POI popup is sized from these values.
	 */
	private int screenHeight;
	private int screenWidth;
	/**
	 * Width handed to each ItemEntity for the thumbnail grids; derived in onCreate from the
	 * display width.
	 */
	private int imgWidth;
	private Button confirmButton;
	private Button cancelButton;

	private RadioButton backButton;
	private RadioButton top_caozuo;

	/**
	 * Geocoder whose results arrive in this activity's OnGetGeoCoderResultListener methods.
	 */
	GeoCoder mSearch = null;

	private Dialog dialog;

	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	private ImageView ly_qiandao;

	/**
	 * Month filter sent with every list request: "" after getType, or a "yyyy-MM" string after the
	 * date picker is confirmed.
	 */
	private String keyword = "";
	/**
	 * Row maps behind simpleAdapter for types 2, 3 and 4. Each first-page handler replaces the
	 * list, and paging inserts into or appends to the same instance.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	/**
	 * Rebuilt on every image-grid bind, so it only ever holds the entity for the row being drawn.
	 */
	private ArrayList<ItemEntity> itemEntities;

	private View popView;
	// 下拉框部分
	private SimpleAdapter popAdapter;
	private PopupWindow popWindow;
	private ListView4ScrollView popListView;

	private TextView tv_date;
	private LinearLayout main_ry, ly_baifang;
	/**
	 * Underlines for the tab labels: bottomDrawable marks the selected tab and bDrawable the
	 * others.
	 */
	private Drawable bottomDrawable, bDrawable;
	int width;
	/**
	 * Month string taken at creation; changeSet writes it back into tv_date whenever a tab is
	 * highlighted.
	 */
	private String bDate;

	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Records behind arrayList; paging reads its first and last ids, so it has to stay in the same
	 * order as arrayList.
	 */
	private List<QiandaoItem> qiandaoList = null;
	/**
	 * Reassigned by handler, handler4 and listHandler. Paging handlers call notifyDataSetChanged
	 * on whichever instance was built last.
	 */
	private SimpleAdapter simpleAdapter;

	/**
	 * Created once in onCreate and handed to JLMainxunchaAdapter. The code only changes it in
	 * place (clear, addAll), so the adapter keeps seeing the current rows.
	 */
	private List<KaoqinQiandaoList> kaoqinQiandaoList;
	private JLMainxunchaAdapter adapter;
	private LinearLayout loadImgLinear;
	private LinearLayout linear1, linear2;

	/**
	 * Current tab and list kind. onIllegalListener maps the menu labels to 4, 2, 3 and 5, and the
	 * tab views to 1, 3, 2, 4 and 5. It defaults to 4 and can be replaced by the "type" extra.
	 */
	private int type = 4;
	/**
	 * Read from the "d_id" extra when present.
	 */
	private long d_id = 0;

	/**
	 * Labels for the sign-in chooser; onIllegalListener matches the chosen text against these
	 * exact strings, so the two must change together.
	 */
	private String[] items = { "外勤签到", "会议签到", "培训签到", "拜访甲方" };
	private LocationService locationService;

	private TextView qiandao1, qiandao2, qiandao3, qiandao4, qiandao5;

	/**
	 * Row maps behind simpleAdapter for type 5, parallel to listItem.
	 */
	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	private List<BaifangItem> listItem;

	/**
	 * Sent as is_praised to /baifangSetPraise. BFpraiseHandler adds the user's name when it is 0
	 * and removes it otherwise.
	 */
	private int is_praised = 0;
	/**
	 * Together with id, sent by sendSubmit5 as the target of a visit reply.
	 */
	private long replyId = 0;
	private long id = 0;

	/**
	 * Builds the custom title bar, picks the location options from the "from" extra, prepares
	 * drawables, tabs, popups and the adapter, and reads the type and d_id extras. onResume does
	 * the actual loading.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ExitApp so this activity is part of that helper's activity list.
		ExitApp.getInstance().addActivity(QiandaoMainActivity.this);

		// A window feature must be requested before setContentView, and setFeatureInt only works
		// after the content is set, so these three calls must keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qiandao);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_9);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textView = (TextView) getWindow().findViewById(
				R.id.top_title);
		textView.setText("事项签到");

		top_caozuo = (RadioButton) getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setVisibility(View.GONE);

		// Resetting the flag makes the first onResume load the list for the current type.
		HappyApp.lookimmg = 0;

		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();

		// The LocationService comes from the application object, so listeners registered here must
		// be removed again in onDestroy.
		locationService = ((HappyApp) QiandaoMainActivity.this
				.getApplication()).locationService;
		// 获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
		locationService.registerListener(mListener);
		// 注册监听
		int from = getIntent().getIntExtra("from", 0);
		// A "from" of 0 selects the service's default client option and 1 selects getOption(); any
		// other value leaves the service's current option unchanged.
		if (from == 0) {
			locationService
					.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (from == 1) {
			locationService.setLocationOption(locationService.getOption());
		}

		// Results of this geocoder arrive in onGetGeoCodeResult and onGetReverseGeoCodeResult
		// below.
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		width = dm.widthPixels;
		// Leaves 120 px of margin and splits the rest into three columns: a 1080 px wide display
		// gives (1080 - 120) / 3 = 320.
		imgWidth = (width - 120) / 3;// 图片的显示宽度

		// setCompoundDrawables draws a drawable with its own bounds, so these bounds must be set
		// here or the underline gets no size.
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());

		ly_qiandao = (ImageView) findViewById(R.id.ly_qiandao);
		tv_date = (TextView) findViewById(R.id.tv_date);

		tv_date.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBaKaDateTimePicker();
			}

		});

		// The month filter starts at the current month, for example "2024-03", in both the label
		// and bDate.
		String time = new SimpleDateFormat("yyyy-MM").format(new Date());
		bDate = time;
		tv_date.setText(time);

		main_ry = (LinearLayout) findViewById(R.id.main_ry);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);

		qiandao1 = (TextView) findViewById(R.id.qiandao1);
		qiandao2 = (TextView) findViewById(R.id.qiandao2);
		qiandao3 = (TextView) findViewById(R.id.qiandao3);
		qiandao4 = (TextView) findViewById(R.id.qiandao4);
		qiandao5 = (TextView) findViewById(R.id.qiandao5);

		// All five tabs share qiehuan, which tells them apart by view id.
		qiandao1.setOnClickListener(qiehuan);
		qiandao2.setOnClickListener(qiehuan);
		qiandao3.setOnClickListener(qiehuan);
		qiandao4.setOnClickListener(qiehuan);
		qiandao5.setOnClickListener(qiehuan);

		ly_baifang = (LinearLayout) findViewById(R.id.ly_baifang);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear2 = (LinearLayout) findViewById(R.id.linear2);

		linear1.setOnClickListener(BFqiehuan);
		linear2.setOnClickListener(BFqiehuan);
		// Shows the chooser built from items; the chosen label is delivered to onIllegalListener.
		ly_qiandao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil2.showItemSelectDialog(QiandaoMainActivity.this,
						width, onIllegalListener, items);
			}
		});

		// Layout for the POI popup; onGetReverseGeoCodeResult fills its list and wraps it in
		// popWindow.
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView
				.findViewById(R.id.listview_pop);

		// Both popup buttons dismiss the popup and restore the window alpha that setPop lowered to
		// 0.3.
		confirmButton = (Button) popView.findViewById(R.id.v);
		confirmButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});

		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;
				getWindow().setAttributes(params);
			}
		});
		leaveMessageView = getLayoutInflater().inflate(
				R.layout.leave_message_popup, null);

		// The shared list view. Its adapter and refresh listener are replaced by whichever
		// first-page handler ran last.
		listView = (RefreshListView) findViewById(R.id.list);
		kaoqinQiandaoList = new ArrayList<KaoqinQiandaoList>();
		// Bound to the same kaoqinQiandaoList instance that handler1, moreHandler1 and
		// refreshHandler change.
		adapter = new JLMainxunchaAdapter(QiandaoMainActivity.this,
				kaoqinQiandaoList);
		// event() attaches callbacks to adapter, so it has to run after the adapter is
		// constructed.
		event();

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		// Extras can override type and d_id before onResume uses type to pick the tab and request.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("type")) {
				type = bundle.getInt("type");
			}
			if (bundle.containsKey("d_id")) {
				d_id = bundle.getLong("d_id");
			} else {
				top_caozuo.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Routes the adapter's reply and praise callbacks: a reply opens the message popup, and a
	 * praise on a row whose getPraised() is 1 only shows a toast.
	 */
	private void event() {
		adapter.setOperClickListener(new JLMainxunchaAdapter.OperClickListener() {

			@Override
			public void replyclick(View v, KaoqinQiandaoList item) {
				qiandaoId = item.getId();
				showleaveMessagePopup(null);
			}

			@Override
			public void zanclick(View v, KaoqinQiandaoList item) {
				if (item.getPraised() == 1) {
					Toast.makeText(QiandaoMainActivity.this, "您已点过赞",
							Toast.LENGTH_SHORT).show();
				} else {
					// Both fields are set before the request, because praiseHandler1 and
					// praiseHandler read them when the reply comes back.
					qiandaoId = item.getId();
					praised = item.getPraised();
					praiseOrCancel1(qiandaoId);
				}
			}
		});
	}

	/**
	 * Highlights the tab for type every time. The list is fetched only while HappyApp.lookimmg is
	 * 0, and the flag is then set to 1, so returning to this screen reloads only after onCreate or
	 * the chooser has reset it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		ly_nodata.setVisibility(View.GONE);

		// changeSet also writes bDate back into tv_date for types 1 to 5.
		changeSet(type);
		if (type == 1) {
			top_caozuo.setVisibility(View.GONE);
			ly_baifang.setVisibility(View.GONE);
		} else if (type == 5) {
			ly_baifang.setVisibility(View.GONE);
		} else if (type == 4) {
			ly_baifang.setVisibility(View.GONE);
		} else if (type == 2) {
			ly_baifang.setVisibility(View.GONE);
		} else if (type == 3) {
			ly_baifang.setVisibility(View.GONE);
		}

		// Types 2 and 3 share getData, which sends type as a parameter. A type outside 1 to 5
		// loads nothing and leaves the flag at 0.
		if (HappyApp.lookimmg == 0) {
			if (type == 1) {
				getKQData();
				HappyApp.lookimmg = 1;
			} else if (type == 5) {
				getBFData();
				HappyApp.lookimmg = 1;
			} else if (type == 4) {
				getData4();
				HappyApp.lookimmg = 1;
			} else if (type == 2) {
				getData();
				HappyApp.lookimmg = 1;
			} else if (type == 3) {
				getData();
				HappyApp.lookimmg = 1;
			}
		}
	}

	/**
	 * Each header layout holds a TextView at child 0 and an underline view at child 1. Both
	 * headers are reset first, then jj 0 highlights linear1 and any other value highlights
	 * linear2.
	 */
	private void changeSetBF(int jj) {
		((TextView) linear1.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.black1));
		linear1.getChildAt(1)
				.setBackgroundColor(getResources().getColor(R.color.white));

		((TextView) linear2.getChildAt(0)).setTextColor(getResources()
				.getColor(R.color.black1));
		linear2.getChildAt(1)
				.setBackgroundColor(getResources().getColor(R.color.white));

		LinearLayout view = null;
		if (jj == 0) {
			view = linear1;
		} else {
			view = linear2;
		}
		TextView tv = (TextView) view.getChildAt(0);
		View lineview = view.getChildAt(1);

		tv.setTextColor(getResources().getColor(R.color.biaotilan));
		lineview.setBackgroundColor(getResources().getColor(R.color.biaotilan));
	}

	/**
	 * Resets all five tabs, then highlights one: type 1 → qiandao1, 3 → qiandao2, 2 → qiandao3, 4
	 * → qiandao4, 5 → qiandao5. For types 1 to 5 it also restores bDate in tv_date.
	 */
	private void changeSet(int type) {

		qiandao1.setTextColor(getResources().getColor(R.color.black1));
		qiandao2.setTextColor(getResources().getColor(R.color.black1));
		qiandao3.setTextColor(getResources().getColor(R.color.black1));
		qiandao4.setTextColor(getResources().getColor(R.color.black1));
		qiandao5.setTextColor(getResources().getColor(R.color.black1));

		qiandao1.setCompoundDrawables(null, null, null, bDrawable);
		qiandao2.setCompoundDrawables(null, null, null, bDrawable);
		qiandao3.setCompoundDrawables(null, null, null, bDrawable);
		qiandao4.setCompoundDrawables(null, null, null, bDrawable);
		qiandao5.setCompoundDrawables(null, null, null, bDrawable);

		// A type outside 1 to 5 falls back to highlighting qiandao1 and leaves tv_date unchanged.
		TextView ev = qiandao1;
		if (type == 1) {
			ev = qiandao1;
			tv_date.setText(bDate);
		} else if (type == 3) {
			ev = qiandao2;
			tv_date.setText(bDate);
		} else if (type == 2) {
			ev = qiandao3;
			tv_date.setText(bDate);
		} else if (type == 4) {
			ev = qiandao4;
			tv_date.setText(bDate);
		} else if (type == 5) {
			ev = qiandao5;
			tv_date.setText(bDate);
		}
		ev.setTextColor(getResources().getColor(R.color.biaotilan));
		ev.setCompoundDrawables(null, null, null, bottomDrawable);
	}

	/**
	 * Maps the tapped tab to a type and reloads through getType, which also clears keyword so the
	 * new tab is not filtered by month.
	 */
	private View.OnClickListener qiehuan = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.qiandao1) {
				top_caozuo.setVisibility(View.GONE);
				type = 1;
			} else if (v.getId() == R.id.qiandao2) {
				type = 3;
			} else if (v.getId() == R.id.qiandao3) {
				type = 2;
			} else if (v.getId() == R.id.qiandao4) {
				type = 4;
			} else if (v.getId() == R.id.qiandao5) {
				type = 5;
			}
			// The blank label is overwritten with bDate straight away by changeSet inside getType
			// for types 1 to 5.
			tv_date.setText("");
			loadImgLinear.setVisibility(View.VISIBLE);
			getType();
		}
	};

	/**
	 * Sent as changeType with every /listBaifang request; the header listener sets it to 0 for
	 * linear1 and 1 for linear2.
	 */
	private int changeType = 1;

	/**
	 * Switches the visit list between its two header views, updates the header highlight, and
	 * reloads the first page with the new changeType.
	 */
	private View.OnClickListener BFqiehuan = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.linear1) {
				changeType = 0;
			} else if (v.getId() == R.id.linear2) {
				changeType = 1;
			}

			loadImgLinear.setVisibility(View.VISIBLE);
			changeSetBF(changeType);
			getBFData();
		}
	};

	/**
	 * First page of type 1 rows: pageSize 20 plus the month filter; handler1 receives the result.
	 */
	private void getKQData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// 每页条数
		params.put("pageSize", String.valueOf(20));
		params.put("keyword", keyword);
		new AsyncHttpHelper<>(QiandaoMainActivity.this, handler1,
				"/kaoqinQiandaoQry", QiandaoList.class, params).doGet();
	}

	// 会议，培训
	private void getData() {
		// First page for types 2 and 3, with asc "0" and the current type; handler builds the rows
		// for the qiandao_list layout.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// 每页条数
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");
		params.put("type", type + "");
		params.put("keyword", keyword);
		new AsyncHttpHelper<>(QiandaoMainActivity.this, handler,
				"/qiandaoQry", QiandaoList.class, params).doGet();
	}

	// 外勤
	private void getData4() {
		// Same request as getData, but handler4 builds rows for the qiandao_list4 layout used by
		// type 4.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// 每页条数
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");
		params.put("type", type + "");
		params.put("keyword", keyword);
		new AsyncHttpHelper<>(QiandaoMainActivity.this, handler4,
				"/qiandaoQry", QiandaoList.class, params).doGet();
	}

	// 拜访甲方
	public void getBFData() {
		// First page of visit rows for the current changeType and month; listHandler receives it.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "20");
		params.put("changeType", changeType + "");
		params.put("keyword", keyword);
		new AsyncHttpHelper<>(QiandaoMainActivity.this, listHandler,
				"/listBaifang", Baifang.class, params).doGet();
	}

	/**
	 * First-page result for type 1. A null result means the request failed, so the error number
	 * and message from the bundle go to alarmError.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}
			// On every call site shown, getKQData runs only with type 1, so this branch replaces
			// the list rather than appending to it.
			if (ZanOrCancel == 1 || type == 1) {
				kaoqinQiandaoList.clear();
			}
			// An empty or missing list hides the list view and shows the no-data panel; the old
			// rows stay in kaoqinQiandaoList in that case.
			if (result.getKaoqinQiandaoList() == null
					|| result.getKaoqinQiandaoList().isEmpty()) {
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无数据");
			} else {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				kaoqinQiandaoList.addAll(result.getKaoqinQiandaoList());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			// A new refresh listener is attached on each load, so pull-to-refresh and load-more
			// always use the newest keyword and list.
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				@Override
				public Object refreshing() {
					// Pull-to-refresh for type 1 asks for rows newer than the first row's shift
					// time (symbol 1). With an empty list, shiftTime is left out.
					Map<String, String> params = new HashMap<String, String>();
					if (kaoqinQiandaoList != null
							&& kaoqinQiandaoList.size() > 0) {
						// Milliseconds are turned into seconds: a shift time of 1700000000123 ms
						// is sent as "1700000000".
						params.put("shiftTime",
								String.valueOf(kaoqinQiandaoList.get(0)
										.getShiftTime().getTime() / 1000));
					}
					params.put("symbol", "1");
					params.put("pageSize", String.valueOf(20));
					params.put("keyword", keyword);

					String resultJSON = HttpHelper.getInstance().doPost(
							"/kaoqinQiandaoQry", params);

					// A "login" reply creates a Looper on this thread so the LoginHandler built
					// here can receive its message. Looper.loop() blocks this thread from then on.
					if ("login".equals(resultJSON)) {
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = QiandaoMainActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}

					return resultJSON;
				}

				@Override
				public void refreshed(Object from) {
					String resultJSON = (String) from;
					// Parses the JSON string returned by refreshing(). A parse failure is dropped
					// quietly, and any code other than "000000" is shown through DialogUtil.
					QiandaoList result = new JsonDataParser<QiandaoList>()
							.parse(resultJSON, QiandaoList.class);

					if (result == null) {
						return;
					}

					if (!"000000".equals(result.getCode())) {
						DialogUtil.showDialog(QiandaoMainActivity.this, result,
								false);
						return;
					}

					// Newer rows go in front, in server order: [a, b] added to [x, y] gives [a, b,
					// x, y].
					if (result.getKaoqinQiandaoList() != null) {
						kaoqinQiandaoList
								.addAll(0, result.getKaoqinQiandaoList());
					}
					adapter.notifyDataSetChanged();

				}

				// Load-more for type 1 sends the last row's shift time in seconds with symbol 2;
				// moreHandler1 appends the result.
				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					if (kaoqinQiandaoList.size() > 0) {
						params.put("shiftTime",
								String.valueOf(kaoqinQiandaoList
										.get(kaoqinQiandaoList.size() - 1)
										.getShiftTime().getTime() / 1000));
					}
					params.put("symbol", "2");
					params.put("keyword", keyword);
					params.put("pageSize", String.valueOf(20));
					new AsyncHttpHelper<>(QiandaoMainActivity.this,
							moreHandler1, "/kaoqinQiandaoQry",
							QiandaoList.class, params).doGet();
				}
			});
		}
	};

	/**
	 * First-page result for types 2 and 3; it rebuilds qiandaoList, arrayList and simpleAdapter
	 * from scratch.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}
			qiandaoList = result.getQiandaoList();
			// A fresh list is created so the old adapter's rows are not changed while the new
			// adapter is being built.
			arrayList = new ArrayList<Map<String, Object>>();
			if (qiandaoList != null && !qiandaoList.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				for (int i = 0; i < qiandaoList.size(); ++i) {
					QiandaoItem item = qiandaoList.get(i);
					Map<String, Object> imap = new HashMap<String, Object>();

					// The same M4Adapter is stored under several keys so the view binder can reach
					// the whole record from any bound view; setM2 records the row's position in
					// this page.
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(item);
					m4Adapter.setM2(i);

					imap.put("name", item.getD_name());// 部门
					imap.put("bzrs", item.getConfigPeopleSum());// 编制
					imap.put("ydrs", item.getExpect_sum());// 应到
					imap.put("sdrs", item.getSum());// 实到
					imap.put("ly_hyjy", m4Adapter);
					imap.put("tv_hyjy", m4Adapter);
					imap.put("ly_gzsx", m4Adapter);
					imap.put("tv_gzsx", m4Adapter);
					imap.put("tv_bznr", m4Adapter);
					imap.put("imgListview", m4Adapter);
					imap.put("ly_beizhu", m4Adapter);
					// Formats the add time as month-day and hour-minute, for example "03-15
					// 09:30".
					imap.put("time", new SimpleDateFormat("MM-dd HH:mm")
							.format(item.getAddTime()));
					arrayList.add(imap);
				}
			} else {
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无数据");
			}

			// Keys and ids pair by position: "name" → R.id.name, and so on up to "time" →
			// R.id.time. Reordering either array silently rebinds the wrong views.
			simpleAdapter = new SimpleAdapter(QiandaoMainActivity.this,
					arrayList, R.layout.qiandao_list, new String[] { "name",
							"bzrs", "ydrs", "sdrs", "ly_hyjy", "tv_hyjy",
							"ly_gzsx", "tv_gzsx", "tv_bznr", "imgListview",
							"ly_beizhu", "time" }, new int[] { R.id.name,
							R.id.bzrs, R.id.ydrs, R.id.sdrs, R.id.ly_hyjy,
							R.id.tv_hyjy, R.id.ly_gzsx, R.id.tv_gzsx,
							R.id.tv_bznr, R.id.imgListview, R.id.ly_beizhu,
							R.id.time });
			// Returning true tells SimpleAdapter the view is already handled. Views not listed
			// here return false and get SimpleAdapter's default text binding.
			simpleAdapter
					.setViewBinder(new android.widget.SimpleAdapter.ViewBinder() {
						public boolean setViewValue(View view, Object data,
								String textRepresentation) {
							boolean isSet = false;
							switch (view.getId()) {
							// The container is shown or hidden together with tv_hyjy, both driven
							// by the same summary text, so an empty summary hides the whole block.
							case R.id.ly_hyjy:
								String summary = ((QiandaoItem) ((M4Adapter) data)
										.getM1()).getSummary();
								LinearLayout ll = (LinearLayout) view;
								if (TextUtils.isEmpty(summary)) {
									ll.setVisibility(View.GONE);
									isSet = true;
								} else {
									ll.setVisibility(LinearLayout.VISIBLE);
									isSet = true;
								}
								break;
							case R.id.tv_hyjy:
								String desiption = ((QiandaoItem) ((M4Adapter) data)
										.getM1()).getSummary();
								TextView textView = (TextView) view;
								if (TextUtils.isEmpty(desiption)) {
									textView.setVisibility(View.GONE);
									isSet = true;
								} else {
									textView.setText(desiption);
									textView.setVisibility(View.VISIBLE);
									isSet = true;
								}
								break;
							case R.id.ly_gzsx:
								String matter = ((QiandaoItem) ((M4Adapter) data)
										.getM1()).getMatter();
								LinearLayout ll2 = (LinearLayout) view;
								if (TextUtils.isEmpty(matter)) {
									ll2.setVisibility(View.GONE);
									isSet = true;
								} else {
									ll2.setVisibility(LinearLayout.VISIBLE);
									isSet = true;
								}
								break;
							case R.id.tv_gzsx:
								String matter1 = ((QiandaoItem) ((M4Adapter) data)
										.getM1()).getMatter();
								TextView textView2 = (TextView) view;
								if (TextUtils.isEmpty(matter1)) {
									textView2.setVisibility(View.GONE);
									isSet = true;
								} else {
									textView2.setText(matter1);
									textView2.setVisibility(View.VISIBLE);
									isSet = true;
								}
								break;
							case R.id.tv_bznr:
								String description = ((QiandaoItem) ((M4Adapter) data)
										.getM1()).getDescription();
								TextView textView3 = (TextView) view;
								if (TextUtils.isEmpty(description)) {
									textView3.setVisibility(View.GONE);
									isSet = true;
								} else {
									textView3.setText(description);
									textView3.setVisibility(View.VISIBLE);
									isSet = true;
								}
								break;
							// Builds one ItemEntity from every image's big-image URL and lays them
							// out with imgWidth; a row without an image list hides the grid.
							case R.id.imgListview:
								if (data != null) {
									ListView listview = (ListView) view
											.findViewById(R.id.imgListview);
									List<ImgItem> imgLists = ((QiandaoItem) ((M4Adapter) data)
											.getM1()).getImgList();
									if (imgLists != null) {
										view.setVisibility(view.VISIBLE);
										itemEntities = new ArrayList<ItemEntity>();
										int imgListSizes = imgLists.size();
										String DString = "";
										ArrayList<String> itemStrings = new ArrayList<String>();
										for (int i = 0; i < imgListSizes; i++) {
											itemStrings.add(imgLists.get(i)
													.getBigImg());
										}
										ItemEntity itemEntity = new ItemEntity(
												"", "", DString, 3, imgWidth,
												1, itemStrings);
										itemEntities.add(itemEntity);
										listview.setAdapter(new ListItemAdapter(
												QiandaoMainActivity.this,
												itemEntities));
									} else {
										view.setVisibility(view.GONE);
									}
								} else {
									view.setVisibility(view.GONE);
								}
								isSet = true;
								break;
							case R.id.ly_beizhu:
								String description1 = ((QiandaoItem) ((M4Adapter) data)
										.getM1()).getDescription();
								LinearLayout ll3 = (LinearLayout) view;
								if (TextUtils.isEmpty(description1)) {
									ll3.setVisibility(View.GONE);
									isSet = true;
								} else {
									ll3.setVisibility(LinearLayout.VISIBLE);
									isSet = true;
								}
								break;
							}
							return isSet;
						}

					});
			// Looks the list view up again so the new adapter and listener land on the view in the
			// current layout.
			listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);

			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					// Pull-to-refresh for types 2 and 3 sends the first row's id with symbol 1 and
					// the current type; with an empty list, id is left out.
					if (qiandaoList != null && qiandaoList.size() > 0) {
						params.put("id",
								String.valueOf(qiandaoList.get(0).getId()));
					}
					params.put("symbol", "1");
					params.put("type", type + "");
					params.put("keyword", keyword);

					String resultJSON = HttpHelper.getInstance().doPost(
							"/qiandaoQry", params);

					if ("login".equals(resultJSON)) {
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = QiandaoMainActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}

					return resultJSON;
				}

				@Override
				public void refreshed(Object from) {
					String resultJSON = (String) from;

					QiandaoList result = new JsonDataParser<QiandaoList>()
							.parse(resultJSON, QiandaoList.class);

					if (result == null) {
						return;
					}

					if (!"000000".equals(result.getCode())) {
						DialogUtil.showDialog(QiandaoMainActivity.this, result,
								false);
						return;
					}

					// Each new record goes to index i in both qiandaoList and arrayList, so the
					// two stay parallel and keep the server order on top.
					List<QiandaoItem> tempList = result.getQiandaoList();
					if (tempList != null && tempList.size() > 0) {
						for (int i = 0; i < tempList.size(); i++) {
							QiandaoItem item = tempList.get(i);
							qiandaoList.add(i, item);
							Map<String, Object> imap = new HashMap<String, Object>();

							M4Adapter m4Adapter = new M4Adapter();
							m4Adapter.setM1(item);
							m4Adapter.setM2(i);

							imap.put("name", item.getD_name());// 部门
							imap.put("bzrs", item.getConfigPeopleSum());// 编制
							imap.put("ydrs", item.getExpect_sum());// 应到
							imap.put("sdrs", item.getSum());// 实到
							imap.put("ly_hyjy", m4Adapter);
							imap.put("tv_hyjy", m4Adapter);
							imap.put("ly_gzsx", m4Adapter);
							imap.put("tv_gzsx", m4Adapter);
							imap.put("tv_bznr", m4Adapter);
							imap.put("imgListview", m4Adapter);
							imap.put("ly_beizhu", m4Adapter);
							imap.put("time", new SimpleDateFormat(
									"MM-dd HH:mm").format(item.getAddTime()));
							arrayList.add(i, imap);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					// Load-more sends the last record's id with symbol 2, pageSize 20 and the
					// current type; moreHandler appends the result.
					Map<String, String> params = new HashMap<String, String>();
					if (qiandaoList.size() > 0) {
						params.put("id",
								String.valueOf(qiandaoList.get(qiandaoList
										.size() - 1).getId()));
					}
					params.put("symbol", "2");
					params.put("type", type + "");
					params.put("keyword", keyword);
					params.put("pageSize", String.valueOf(20));
					new AsyncHttpHelper<>(QiandaoMainActivity.this,
							moreHandler, "/qiandaoQry", QiandaoList.class,
							params).doGet();
				}
			});
		}
	};

	/**
	 * Appends a load-more page for types 2 and 3 and always ends the footer animation, on failure
	 * too.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				listView.finishFootView();
				return;
			}
			List<QiandaoItem> tempList = result.getQiandaoList();
			if (tempList != null && tempList.size() > 0) {
				// j starts at the current size, so with 20 loaded rows the new records land at 20,
				// 21, and so on, while setM2 still gets the position within the new page.
				int j = qiandaoList.size();
				for (int i = 0; i < tempList.size(); i++) {
					QiandaoItem item = tempList.get(i);
					qiandaoList.add(j, item);
					j++;
					Map<String, Object> imap = new HashMap<String, Object>();

					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(item);
					m4Adapter.setM2(i);

					imap.put("name", item.getD_name());// 部门
					imap.put("bzrs", item.getConfigPeopleSum());// 编制
					imap.put("ydrs", item.getExpect_sum());// 应到
					imap.put("sdrs", item.getSum());// 实到
					imap.put("ly_hyjy", m4Adapter);
					imap.put("tv_hyjy", m4Adapter);
					imap.put("ly_gzsx", m4Adapter);
					imap.put("tv_gzsx", m4Adapter);
					imap.put("tv_bznr", m4Adapter);
					imap.put("imgListview", m4Adapter);
					imap.put("ly_beizhu", m4Adapter);

					imap.put("time", new SimpleDateFormat("MM-dd HH:mm")
							.format(item.getAddTime()));
					arrayList.add(imap);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}

	};

	/**
	 * Appends a load-more page for type 1 to the shared list and ends the footer; a null page list
	 * adds nothing.
	 */
	private Handler moreHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				listView.finishFootView();
				return;
			}
			if (result.getKaoqinQiandaoList() != null) {
				kaoqinQiandaoList.addAll(result.getKaoqinQiandaoList());
				adapter.notifyDataSetChanged();
			}

			listView.finishFootView();
		}

	};

	/**
	 * Type 4 version of moreHandler. Rows use the view1 to view7 keys so they match handler4's
	 * adapter.
	 */
	private Handler moreHandler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				listView.finishFootView();
				return;
			}
			List<QiandaoItem> tempList = result.getQiandaoList();
			if (tempList != null && tempList.size() > 0) {
				int j = qiandaoList.size();
				for (int i = 0; i < tempList.size(); i++) {
					QiandaoItem item = tempList.get(i);
					qiandaoList.add(j, item);
					j++;

					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(item);
					m4Adapter.setM2(i);

					Map<String, Object> imap = new HashMap<String, Object>();
					imap.put("view1", new SimpleDateFormat("MM-dd HH:mm")
							.format(item.getAddTime()));
					imap.put("view2", item.getLocationAddress());
					imap.put("view3", m4Adapter);
					imap.put("view4", m4Adapter);
					imap.put("view5", m4Adapter);
					imap.put("view6", item.getUserName());
					imap.put("view7", item.getD_name());
					arrayList.add(imap);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}

	};

	/**
	 * First-page result for type 4: builds the rows for the qiandao_list4 layout and rewires
	 * paging to moreHandler4.
	 */
	private Handler handler4 = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}
			qiandaoList = result.getQiandaoList();
			arrayList = new ArrayList<Map<String, Object>>();
			if (qiandaoList != null && !qiandaoList.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				for (int i = 0; i < qiandaoList.size(); ++i) {
					QiandaoItem item = qiandaoList.get(i);

					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(item);
					m4Adapter.setM2(i);

					Map<String, Object> imap = new HashMap<String, Object>();
					imap.put("view1", new SimpleDateFormat("MM-dd HH:mm")
							.format(item.getAddTime()));
					// An empty or null address is stored as "" so the address view is cleared
					// rather than left null.
					if (TextUtils.isEmpty(item.getLocationAddress())) {
						imap.put("view2", "");
					} else {
						imap.put("view2", item.getLocationAddress());
					}
					imap.put("view3", m4Adapter);
					imap.put("view4", m4Adapter);
					imap.put("view5", m4Adapter);
					imap.put("view6", item.getUserName());
					imap.put("view7", item.getD_name());
					arrayList.add(imap);
				}
			} else {
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无数据");
			}

			// Pairs by position: view1 → view1 (time), view2 → tv_address, view3 → tv_description,
			// view4 → imgListview, view5 → ly_beizhu, view6 → tv_name, view7 → tv_department.
			simpleAdapter = new SimpleAdapter(QiandaoMainActivity.this,
					arrayList, R.layout.qiandao_list4, new String[] { "view1",
							"view2", "view3", "view4", "view5", "view6",
							"view7" }, new int[] { R.id.view1, R.id.tv_address,
							R.id.tv_description, R.id.imgListview,
							R.id.ly_beizhu, R.id.tv_name, R.id.tv_department });
			simpleAdapter
					.setViewBinder(new android.widget.SimpleAdapter.ViewBinder() {
						public boolean setViewValue(View view, Object data,
								String textRepresentation) {
							boolean isSet = false;
							switch (view.getId()) {
							case R.id.tv_description:
								String descritor = ((QiandaoItem) ((M4Adapter) data)
										.getM1()).getDescription();
								TextView textView = (TextView) view;
								if (TextUtils.isEmpty(descritor)) {
									textView.setVisibility(View.GONE);
									isSet = true;
								} else {
									textView.setText(descritor);
									textView.setVisibility(View.VISIBLE);
									isSet = true;
								}
								break;
							case R.id.imgListview:
								if (data != null) {
									ListView listview = (ListView) view
											.findViewById(R.id.imgListview);
									List<ImgItem> imgLists = ((QiandaoItem) ((M4Adapter) data)
											.getM1()).getImgList();
									if (imgLists != null) {
										view.setVisibility(view.VISIBLE);
										itemEntities = new ArrayList<ItemEntity>();
										int imgListSizes = imgLists.size();
										String DString = "";
										ArrayList<String> itemStrings = new ArrayList<String>();
										for (int i = 0; i < imgListSizes; i++) {
											itemStrings.add(imgLists.get(i)
													.getBigImg());
										}
										ItemEntity itemEntity = new ItemEntity(
												"", "", DString, 3, imgWidth,
												1, itemStrings);
										itemEntities.add(itemEntity);
										listview.setAdapter(new ListItemAdapter(
												QiandaoMainActivity.this,
												itemEntities));
									} else {
										view.setVisibility(view.GONE);
									}
								} else {
									view.setVisibility(view.GONE);
								}
								isSet = true;
								break;
							case R.id.ly_beizhu:
								String description1 = ((QiandaoItem) ((M4Adapter) data)
										.getM1()).getDescription();
								LinearLayout ll3 = (LinearLayout) view;
								if (TextUtils.isEmpty(description1)) {
									ll3.setVisibility(View.GONE);
									isSet = true;
								} else {
									ll3.setVisibility(LinearLayout.VISIBLE);
									isSet = true;
								}
								break;
							}
							return isSet;
						}

					});
			listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);

			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					if (qiandaoList != null && qiandaoList.size() > 0) {
						params.put("id",
								String.valueOf(qiandaoList.get(0).getId()));
					}
					params.put("symbol", "1");
					params.put("type", type + "");
					params.put("keyword", keyword);

					String resultJSON = HttpHelper.getInstance().doPost(
							"/qiandaoQry", params);

					if ("login".equals(resultJSON)) {
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = QiandaoMainActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}

					return resultJSON;
				}

				@Override
				public void refreshed(Object from) {
					String resultJSON = (String) from;

					QiandaoList result = new JsonDataParser<QiandaoList>()
							.parse(resultJSON, QiandaoList.class);

					if (result == null) {
						return;
					}

					if (!"000000".equals(result.getCode())) {
						DialogUtil.showDialog(QiandaoMainActivity.this, result,
								false);
						return;
					}

					List<QiandaoItem> tempList = result.getQiandaoList();
					if (tempList != null && tempList.size() > 0) {
						for (int i = 0; i < tempList.size(); i++) {
							QiandaoItem item = tempList.get(i);
							qiandaoList.add(i, item);

							Map<String, Object> imap = new HashMap<String, Object>();

							M4Adapter m4Adapter = new M4Adapter();
							m4Adapter.setM1(item);
							m4Adapter.setM2(i);

							imap.put("view1", new SimpleDateFormat(
									"MM-dd HH:mm").format(item.getAddTime()));
							imap.put("view2", item.getLocationAddress());
							imap.put("view3", m4Adapter);
							imap.put("view4", m4Adapter);
							imap.put("view5", m4Adapter);
							imap.put("view6", item.getUserName());
							imap.put("view7", item.getD_name());
							arrayList.add(i, imap);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					if (qiandaoList.size() > 0) {
						params.put("id",
								String.valueOf(qiandaoList.get(qiandaoList
										.size() - 1).getId()));
					}
					params.put("symbol", "2");
					params.put("type", type + "");
					params.put("keyword", keyword);
					params.put("pageSize", String.valueOf(20));
					new AsyncHttpHelper<>(QiandaoMainActivity.this,
							moreHandler4, "/qiandaoQry", QiandaoList.class,
							params).doGet();
				}
			});
		}
	};

	/**
	 * First-page result for type 5 visits: rebuilds listItem and mapList and wires pull-to-refresh
	 * and load-more for /listBaifang.
	 */
	private Handler listHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Baifang result = (Baifang) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}
			listItem = result.getListItem();
			mapList = new ArrayList<Map<String, Object>>();
			if (listItem != null && !listItem.isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				for (int i = 0; i < listItem.size(); ++i) {
					BaifangItem item = listItem.get(i);
					M4Adapter adapter = new M4Adapter();

					adapter.setM1(item);
					adapter.setM2(i);

					Map<String, Object> imap = new HashMap<String, Object>();
					imap.put("view1", item.getDeptName());
					imap.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.format(item.getAddTime()));
					imap.put("view3", adapter);
					imap.put("view4", adapter);
					imap.put("view5", adapter);
					mapList.add(imap);
				}
			} else {
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无数据");
			}

			// Only the first four keys have matching ids, so view5 is not bound to any view.
			simpleAdapter = new SimpleAdapter(QiandaoMainActivity.this,
					mapList, R.layout.baifang_list_item, new String[] {
							"view1", "view2", "view3", "view4", "view5" },
					new int[] { R.id.name, R.id.time, R.id.tv_bznr,
							R.id.imgListview }) {
			};

			simpleAdapter
					.setViewBinder(new android.widget.SimpleAdapter.ViewBinder() {
						public boolean setViewValue(View view, Object data,
								String textRepresentation) {
							boolean isSet = false;
							switch (view.getId()) {
							case R.id.tv_bznr:
								String report = ((BaifangItem) ((M4Adapter) data)
										.getM1()).getContent();
								TextView textView = (TextView) view;
								if (TextUtils.isEmpty(report)) {
									textView.setVisibility(View.GONE);
									isSet = true;
								} else {
									textView.setText(report);
									textView.setVisibility(View.VISIBLE);
									isSet = true;
								}
								break;
							case R.id.imgListview:
								if (data != null) {
									ListView listview = (ListView) view
											.findViewById(R.id.imgListview);
									List<ImgItem> imgLists = ((BaifangItem) ((M4Adapter) data)
											.getM1()).getImgList();
									if (imgLists != null) {
										view.setVisibility(view.VISIBLE);
										itemEntities = new ArrayList<ItemEntity>();
										int imgListSizes = imgLists.size();
										String DString = "";
										ArrayList<String> itemStrings = new ArrayList<String>();
										for (int i = 0; i < imgListSizes; i++) {
											itemStrings.add(imgLists.get(i)
													.getBigImg());
										}
										// A single image uses entity type 1 and several use type
										// 3: two images give 3, one gives 1.
										int imgType = 1;
										if (imgListSizes > 1) {
											imgType = 3;
										}
										ItemEntity itemEntity = new ItemEntity(
												"", "", DString, imgType,
												imgWidth, 1, itemStrings);
										itemEntities.add(itemEntity);
										listview.setAdapter(new ListItemAdapter(
												QiandaoMainActivity.this,
												itemEntities));
									} else {
										view.setVisibility(view.GONE);
									}
								} else {
									view.setVisibility(view.GONE);
								}
								isSet = true;
								break;
							case R.id.ly_beizhu:
								String report1 = ((BaifangItem) ((M4Adapter) data)
										.getM1()).getContent();
								TextView textView3 = (TextView) view;
								if (TextUtils.isEmpty(report1)) {
									textView3.setVisibility(View.GONE);
									isSet = true;
								} else {
									textView3.setVisibility(View.VISIBLE);
									isSet = true;
								}
								break;

							}
							return isSet;
						}
					});

			listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);

			// Pull-to-refresh goes through requestNewInfo and doneNewInfo, which keep listItem and
			// mapList parallel.
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				@Override
				public Object refreshing() {
					return requestNewInfo();
				}

				@Override
				public void refreshed(Object from) {
					doneNewInfo(from);
				}

				@Override
				public void more() {
					// Load-more sends the last visit's id with symbol 2 and the current
					// changeType; BFmoreHandler appends the result.
					Map<String, String> params = new HashMap<String, String>();
					if (listItem != null && listItem.size() > 0) {
						params.put("id", listItem.get(listItem.size() - 1)
								.getId() + "");
					}
					params.put("pageSize", "20");
					params.put("symbol", "2");
					params.put("keyword", keyword);
					params.put("changeType", changeType + "");

					new AsyncHttpHelper<>(QiandaoMainActivity.this,
							BFmoreHandler, "/listBaifang", Baifang.class,
							params).doGet();
				}
			});

		}
	};

	/**
	 * Synchronous request for newer visits, using the first visit's id when rows exist; it returns
	 * the raw JSON, or "login" after starting the login flow.
	 */
	private String requestNewInfo() {
		Map<String, String> params = new HashMap<String, String>();
		if (listItem != null && listItem.size() > 0) {
			params.put("id", listItem.get(0).getId() + "");
		}
		params.put("pageSize", "20");
		params.put("changeType", changeType + "");
		params.put("keyword", keyword);

		String resultJSON = HttpHelper.getInstance().doPost("/listBaifang",
				params);

		// Creates a message loop on the calling thread so LoginHandler can handle its message;
		// loop() blocks that thread.
		if ("login".equals(resultJSON)) {
			Looper.prepare();
			LoginHandler handler = new LoginHandler();
			LoginHandler.activity = QiandaoMainActivity.this;
			handler.obtainMessage().sendToTarget();
			Looper.loop();
		}

		return resultJSON;
	}

	/**
	 * Parses the requestNewInfo result and inserts each new visit at index i, so the newest page
	 * stays on top in server order.
	 */
	private void doneNewInfo(Object from) {
		String resultJSON = (String) from;
		Baifang result = new JsonDataParser<Baifang>().parse(resultJSON,
				Baifang.class);

		if (result == null) {
			return;
		}

		if (!"000000".equals(result.getCode())) {
			DialogUtil.showDialog(QiandaoMainActivity.this, result, false);
			return;
		}

		// A successful reply without a list leaves the current rows unchanged.
		List<BaifangItem> objectList = result.getListItem();
		if (objectList == null) {
			return;
		}
		for (int i = 0; i < objectList.size(); i++) {
			BaifangItem item = objectList.get(i);

			M4Adapter adapter = new M4Adapter();
			adapter.setM1(item);
			adapter.setM2(i);

			listItem.add(i, item);
			Map<String, Object> imap = new HashMap<String, Object>();

			imap.put("view1", item.getDeptName());
			imap.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm")
					.format(item.getAddTime()));
			imap.put("view3", adapter);
			imap.put("view4", adapter);
			imap.put("view5", adapter);
			mapList.add(i, imap);
		}

		simpleAdapter.notifyDataSetChanged();

	}

	/**
	 * Sends is_praised for a visit. A second tap caught by Util.isFastDoubleClick sends nothing.
	 */
	public void BFpraiseOrCancel(long id) {
		if (Util.isFastDoubleClick()) {
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id + "");
		params.put("is_praised", is_praised + "");

		new AsyncHttpHelper<>(QiandaoMainActivity.this, BFpraiseHandler,
				"/baifangSetPraise", Empty_.class, params).doGet();
	}

	/**
	 * Static row index read by the praise and reply handlers to find the row map to update.
	 */
	public static int index;
	/**
	 * Updates the visit row at index after a praise call, by editing its praise names and flag and
	 * notifying the adapter.
	 */
	private Handler BFpraiseHandler = new Handler() {
		public void handleMessage(Message msg) {

			Map<String, Object> map = mapList.get(index);
			M4Adapter adapter = (M4Adapter) map.get("praise");
			BaifangItem item = (BaifangItem) adapter.getM1();
			String praise = item.getPraiseNameStr();

			String str;
			// Adding joins with ", ": an existing "A" becomes "A, me". Null, "" or the literal
			// "null" becomes just the user's name.
			if (is_praised == 0) {// 点赞
				item.setIsPraised(1);
				if (praise != null && !praise.equals("")
						&& !praise.equals("null")) {
					str = praise + ", " + HappyApp.realName;
				} else {
					str = HappyApp.realName;
				}

			} else {
				// Removal strips ", name" first, then a bare name, so "A, me" becomes "A" and "me"
				// becomes "".
				item.setIsPraised(0);
				str = praise
						.replace(", " + HappyApp.realName, "")
						.replace(HappyApp.realName, "");

			}

			item.setPraiseNameStr(str);
			adapter.setM1(item);
			adapter.setM2(index);

			map.put("praise", adapter);
			map.put("reviewlist", adapter);
			simpleAdapter.notifyDataSetChanged();

		}
	};

	/**
	 * Praise for type 1 rows always sends type "1"; praiseHandler1 then reloads the list.
	 */
	public void praiseOrCancel1(long q_id) {
		if (Util.isFastDoubleClick()) {
			return;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("q_id", q_id + "");
		params.put("type", "1");

		new AsyncHttpHelper<>(QiandaoMainActivity.this, praiseHandler1,
				"/qiandaoSetPraise", Empty_.class, params).doGet();
	}

	/**
	 * Overwrites the shared type field: 1 stays 1 and any other value becomes 2 before the
	 * request, which also changes the type later requests and tab logic use.
	 */
	public void praiseOrCancel(long q_id) {
		if (Util.isFastDoubleClick()) {
			return;
		}

		if (type == 1) {
			type = 1;
		} else {
			type = 2;
		}

		Map<String, String> params = new HashMap<String, String>();
		params.put("q_id", q_id + "");
		params.put("type", type + "");

		new AsyncHttpHelper<>(QiandaoMainActivity.this, praiseHandler,
				"/qiandaoSetPraise", Empty_.class, params).doGet();
	}

	/**
	 * On success sets ZanOrCancel and reloads type 1 rows through refresh, whose handler replaces
	 * the list.
	 */
	private Handler praiseHandler1 = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(QiandaoMainActivity.this, "点赞成功",
					Toast.LENGTH_SHORT).show();
			ZanOrCancel = 1;
			loadImgLinear.setVisibility(View.VISIBLE);
			refresh();
		}
	};

	/**
	 * Toggles the praised state of the row at index using praised, which zanclick set, and
	 * rewrites the praise-name string the same way BFpraiseHandler does.
	 */
	private Handler praiseHandler = new Handler() {
		public void handleMessage(Message msg) {

			Map<String, Object> map = arrayList.get(index);
			M4Adapter adapter = (M4Adapter) map.get("praise");
			QiandaoItem item = (QiandaoItem) adapter.getM1();
			String praise = item.getPraiseName();
			String str;
			if (praised == 1) {
				item.setPraised(0);
				str = praise
						.replace(", " + HappyApp.realName, "")
						.replace(HappyApp.realName, "");
			} else {
				item.setPraised(1);
				if (praise != null && !praise.equals("")
						&& !praise.equals("null")) {
					str = praise + ", " + HappyApp.realName;
				} else {
					str = HappyApp.realName;
				}

			}
			item.setPraiseName(str);
			adapter.setM1(item);
			map.put("praise", adapter);
			simpleAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reply result for sign-in rows. Type 1 reloads the whole list; other types put the returned
	 * review list into the row at index.
	 */
	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(QiandaoMainActivity.this, "留言成功",
					Toast.LENGTH_SHORT).show();
			Bundle bundle = msg.getData();
			ReplyList result = (ReplyList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}

			if (type == 1) {
				type = 1;
				loadImgLinear.setVisibility(View.VISIBLE);
				refresh();
			} else {
				// The returned reviews replace the row's reply list instead of being added to it.
				List replylist = result.getReviewList();
				if (replylist != null) {
					System.out.println(replylist.size() + "=9");
					Map<String, Object> map = arrayList.get(index);

					M4Adapter adapter = (M4Adapter) map.get("message");
					QiandaoItem item = (QiandaoItem) adapter.getM1();

					item.setReplyItems(replylist);
					adapter.setM1(item);
					map.put("message", adapter);
					simpleAdapter.notifyDataSetChanged();
				}
			}

		}
	};

	/**
	 * Reply result for visits. A null result or an id of 0 or less counts as a failure; otherwise
	 * the returned review is appended to the row's review list.
	 */
	private Handler BFreviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(QiandaoMainActivity.this, "留言成功",
					Toast.LENGTH_SHORT).show();
			MessageEdit.setText("");
			Bundle bundle = msg.getData();
			ReviewItem result = (ReviewItem) bundle.getSerializable("result");
			if (result == null || result.getId() <= 0) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}

			Map<String, Object> map = mapList.get(index);
			M4Adapter adapter = (M4Adapter) map.get("reviewlist");
			BaifangItem item = (BaifangItem) adapter.getM1();
			List<ReviewItem> replylist = item.getReviewItems();
			if (replylist == null) {
				replylist = new ArrayList<ReviewItem>();
			}
			replylist.add(result);
			item.setReviewItems(replylist);
			adapter.setM1(item);
			map.put("reviewlist", adapter);

			simpleAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Maps each chooser label to a type and an add screen, and resets HappyApp.lookimmg so
	 * onResume reloads the list on return.
	 */
	protected OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
		public void getSelectedItem(String result) {
			Intent intent = new Intent();
			if (result.equals("外勤签到")) {
				type = 4;
				intent.setClass(QiandaoMainActivity.this,
						WaiQinQiandaoActivity.class);
				intent.putExtra("type", 4);
				HappyApp.lookimmg = 0;
				QiandaoMainActivity.this.startActivity(intent);
			} else if (result.equals("会议签到")) {
				type = 2;
				intent.setClass(QiandaoMainActivity.this, QiandaoAdd.class);
				intent.putExtra("type", 2);
				// The department id is narrowed to int for the extra, so QiandaoAdd must read it
				// as an int.
				intent.putExtra("d_id", (int) HappyApp.manageDeptId);
				HappyApp.lookimmg = 0;
				QiandaoMainActivity.this.startActivity(intent);

			} else if (result.equals("培训签到")) {
				type = 3;
				intent.setClass(QiandaoMainActivity.this, QiandaoAdd.class);
				intent.putExtra("type", 3);
				HappyApp.lookimmg = 0;
				QiandaoMainActivity.this.startActivity(intent);
			} else if (result.equals("拜访甲方")) {
				type = 5;
				intent.setClass(QiandaoMainActivity.this, BaifangAdd.class);
				intent.putExtra("type", 0);
				HappyApp.lookimmg = 0;
				QiandaoMainActivity.this.startActivity(intent);
			}
		}

	};

	/**
	 * The back button closes this screen.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Replaces the type 1 rows after a praise. A null page list keeps the old rows but still
	 * notifies the adapter.
	 */
	private Handler refreshHandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}
			if (result.getKaoqinQiandaoList() != null) {
				kaoqinQiandaoList.clear();
				kaoqinQiandaoList.addAll(result.getKaoqinQiandaoList());
			}
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * After a sign-in post succeeds, shows a toast and reloads the current tab through getType.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}
			Toast.makeText(QiandaoMainActivity.this, "签到成功！",
					Toast.LENGTH_SHORT).show();
			getType();
		}
	};

	/**
	 * Appends a load-more page of visits to listItem and mapList in step, and ends the footer even
	 * when the request failed.
	 */
	private Handler BFmoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Baifang result = (Baifang) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgInfo = bundle.getString("msg");
				alarmError(errorNum, msgInfo);
				listView.finishFootView();
				return;
			}
			List<BaifangItem> items = result.getListItem();
			if (items != null && items.size() > 0) {
				int j = listItem.size();
				for (int i = 0; i < items.size(); i++) {
					BaifangItem item = items.get(i);
					listItem.add(j, item);
					j++;
					M4Adapter adapter = new M4Adapter();
					adapter.setM1(item);
					adapter.setM2(i);

					Map<String, Object> imap = new HashMap<String, Object>();

					imap.put("view1", item.getDeptName());
					imap.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.format(item.getAddTime()));
					imap.put("view3", adapter);
					imap.put("view4", adapter);
					imap.put("view5", adapter);
					mapList.add(imap);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}
	};

	/**
	 * Error number 3 shows the message with one dismiss button. Number 4 shows it and then opens
	 * LoginActivity. Any other number shows nothing.
	 */
	public void alarmError(int errorNum, String msgInfo) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(QiandaoMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgInfo);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(QiandaoMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgInfo);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

							// 跳转到登录界面
							Intent intent = new Intent();
							intent.setClass(QiandaoMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Prefills the shared edit box, forces the keyboard up and shows the reply popup at the
	 * bottom. Sending goes to sendSubmit5 for type 5 and to sendSubmit otherwise.
	 */
	public void showleaveMessagePopup(String content) {
		MessageEdit = (EditText) leaveMessageView
				.findViewById(R.id.contentEdit);
		MessageEdit.setText(content);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state, so this shows it only if it is currently
		// hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示或者隐藏

		Button send = (Button) leaveMessageView.findViewById(R.id.sendBtn);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String messagecontent = MessageEdit.getText().toString();
				// Empty text stops here with a dialog, and the popup stays open so the user can
				// type.
				if (messagecontent == null || messagecontent.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(
							QiandaoMainActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
					return;
				}
				leaveMessagePopup.dismiss();
				if (type == 5) {
					sendSubmit5(messagecontent);
				} else {
					sendSubmit(messagecontent);
				}
			}
		});

		// Focusable, with a background drawable, so the popup takes keyboard input and closes when
		// the user touches outside it; ADJUST_RESIZE keeps it above the keyboard.
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Posts a visit reply using the id and replyId fields. The keyboard is toggled again here to
	 * hide it after the popup closes.
	 */
	private void sendSubmit5(String messagecontent) {
		if (Util.isFastDoubleClick()) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) QiandaoMainActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示或者隐藏
		// 向服务器发送评论信息
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id + "");
		params.put("replyId", replyId + "");
		params.put("content", messagecontent);

		new AsyncHttpHelper<>(QiandaoMainActivity.this,
				BFreviewHandler, "/baifangReply", ReviewItem.class, params)
				.doGet();

	}

	/**
	 * Posts a reply for qiandaoId with the current type; reviewHandler handles the result.
	 */
	private void sendSubmit(String messagecontent) {
		if (Util.isFastDoubleClick()) {
			return;
		}

		InputMethodManager imm = (InputMethodManager) QiandaoMainActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);// 显示或者隐藏
		// 向服务器发送评论信息
		Map<String, String> params = new HashMap<String, String>();
		params.put("q_id", qiandaoId + "");
		params.put("type", type + "");
		params.put("content", messagecontent);

		new AsyncHttpHelper<>(QiandaoMainActivity.this, reviewHandler,
				"/qiandaoReview", ReplyList.class, params).doGet();
	}

	/**
	 * Reloads type 1 rows; refreshHandler clears the shared list before adding the new rows.
	 */
	private void refresh() {
		Map<String, String> params = new HashMap<String, String>();
		// pageSize is sent only when rows are loaded. An empty list makes the request with only
		// the keyword.
		if (kaoqinQiandaoList.size() > 0) {
			// 每页条数
			params.put("pageSize", String.valueOf(20));
		}
		params.put("keyword", keyword);
		new AsyncHttpHelper<>(QiandaoMainActivity.this, refreshHandler,
				"/kaoqinQiandaoQry", QiandaoList.class, params).doGet();
	}

	/**
	 * Posts a sign-in with the stored coordinates, address and qiandaoType as multipart;
	 * handlerAdd reloads on success. It always returns false.
	 */
	private boolean sendSubmit() {
		if (Util.isFastDoubleClick()) {
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);

		// Passed as the file map of the multipart request, so this sign-in carries no attachments.
		HashMap<String, String> map = new HashMap<String, String>();

		Map<String, String> params = new HashMap<String, String>();
		params.put("type", qiandaoType + "");
		params.put("lat", lat + "");
		params.put("lon", lon + "");

		params.put("locationAddress", locationAddress + "");

		new AsyncHttpHelper<>(QiandaoMainActivity.this, handlerAdd,
				"/qiandaoAdd", Empty_.class, params, map).doPostMultipart();
		return false;
	}

	// 初始化取得选择的类
	private void getType() {
		// Highlights the tab, clears the month filter and loads the first page for type, with 2, 3
		// and any other value going to getData.
		changeSet(type);

		keyword = "";
		if (type == 1) {
			getKQData();
			top_caozuo.setVisibility(View.GONE);
			ly_baifang.setVisibility(View.GONE);
		} else if (type == 5) {
			getBFData();
			ly_baifang.setVisibility(View.GONE);
		} else if (type == 4) {
			getData4();
			ly_baifang.setVisibility(View.GONE);
		} else {
			getData();
			ly_baifang.setVisibility(View.GONE);
		}

		// Role types 1 and 2 also keep the title action button hidden.
		if (HappyApp.roleType == 1 || HappyApp.roleType == 2) {
			top_caozuo.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private void showBaKaDateTimePicker() {

		// Builds a bottom dialog with year and month wheels starting at today. The confirm button
		// turns the wheels into a "yyyy-MM" filter and reloads the current tab.
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);

		final String months_big[] = { "1", "3", "5", "7", "8", "10", "12" };
		final String months_little[] = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		dialog = new Dialog(QiandaoMainActivity.this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View pickerView = inflater.inflate(R.layout.time_layout, null);
		final TextView dateDiscription = (TextView) pickerView
				.findViewById(R.id.dateDiscription);

		// 年
		final WheelView wv_year = (WheelView) pickerView
				.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		// Wheels are index-based: year 2024 is index 34, and the month wheel uses Calendar's
		// 0-based month.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		// 月
		final WheelView wv_month = (WheelView) pickerView
				.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		// 日
		final WheelView wv_day = (WheelView) pickerView.findViewById(R.id.day);
		// The day wheel is hidden but still given a range and position, because getDateStr reads
		// its current item.
		wv_day.setVisibility(View.GONE);
		wv_day.setCyclic(true);

		// 31 days for months in list_big, 30 for list_little; February uses the Gregorian rule, so
		// 2000 gets 29 and 2100 gets 28.
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);

		String dateStr = getDateStr(wv_year.getCurrentItem(),
				wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
		dateDiscription.setText("选择日期");

		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Turns the index back into a year, for example 34 → 2024, to recheck the leap
				// year when February is selected.
				int year_num = newValue + START_YEAR;
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

				String dateStr = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("选择日期");
			}
		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// The selected year is rebuilt from the wheel index plus START_YEAR for the
					// leap-year test.
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

				String dateStr = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("选择日期");
			}
		};

		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				String dateStr = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("选择日期");
			}
		};

		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
		int textSize = 0;
		// Text sizes come from dimension resources so the wheels scale with the screen density;
		// the label size reuses the LDate dimension.
		textSize = (int) this.getResources().getDimension(R.dimen.cDate_font_size);
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;

		textSize = (int) this.getResources().getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = textSize;
		wv_month.NEXT_TEXT_SIZE = textSize;
		wv_year.NEXT_TEXT_SIZE = textSize;

		textSize = (int) this.getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = textSize;
		wv_month.LAST_TEXT_SIZE = textSize;
		wv_year.LAST_TEXT_SIZE = textSize;

		textSize = (int) this.getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = textSize;
		wv_month.LABEL_SIZE = textSize;
		wv_year.LABEL_SIZE = textSize;

		Button btn_sure = (Button) pickerView.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getBuKaDateStr with false returns only year and month: indexes 34 and 2 give
				// "2024-03".
				String dateStr = getBuKaDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText("选择日期");

				dialog.dismiss();
				tv_date.setText(dateStr);
				// The label text becomes the keyword, so every following request, paging included,
				// is filtered to this month until getType resets it.
				keyword = tv_date.getText().toString();

				if (type == 1) {
					getKQData();
					top_caozuo.setVisibility(View.GONE);
					ly_baifang.setVisibility(View.GONE);
				} else if (type == 5) {
					getBFData();
					ly_baifang.setVisibility(View.GONE);
				} else if (type == 4) {
					getData4();
					ly_baifang.setVisibility(View.GONE);
				} else {
					getData();
					ly_baifang.setVisibility(View.GONE);
				}
			}
		});

		// 取消按钮
		Button btn_cancel = (Button) pickerView.findViewById(R.id.btn_datetime_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// 设置对话框样式
		dialog.setContentView(pickerView);
		dialog.show();

		// The window is adjusted after show(): it sits at the bottom, without padding, at full
		// width.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);

		View decorView = dialogWindow.getDecorView();
		decorView.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	// 根据当前的 年、月、日 获取日期字符串
	private String getDateStr(int year_num, int month_num, int day_num,
							  boolean is_need_week) {
		// Builds "yyyy-MM-dd" from wheel indexes, adding 1 to the month and day: (34, 1, 28) gives
		// "2024-02-29", and with the weekday flag " 周四" is appended.
		DecimalFormat df = new DecimalFormat("00");
		// 时间(年-月-日)
		String time = (year_num + START_YEAR) + "-"
				+ df.format((month_num + 1)) + "-" + df.format((day_num + 1));

		if (!is_need_week) {
			// 不需要周
			return time;
		} else {
			// 需要周
			Calendar calendar = Calendar.getInstance();
			calendar.set(year_num + START_YEAR, month_num, day_num + 1);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), which is why weekdays keeps an
			// empty entry at index 0.
			int num = calendar.get(Calendar.DAY_OF_WEEK);
			final String weekdays[] = { "", "周日", "周一", "周二", "周三", "周四",
					"周五", "周六" };
			if (num > 0 && num < 8)
				time += " " + weekdays[num];
			// 返回数据
			return time;
		}
	}

	/**
	 * Removes the listener from the shared location service and stops the service when this screen
	 * goes away.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationService.unregisterListener(mListener);
		locationService.stop();
	}

	// 根据当前的 年、月、日 获取补卡日期字符串
	private String getBuKaDateStr(int year_num, int month_num, int day_num,
								  boolean is_need_week) {
		// Month-level version of getDateStr: (34, 2, any day, false) gives "2024-03". With the
		// weekday flag, the weekday of the day index is appended.
		DecimalFormat df = new DecimalFormat("00");
		// 时间(年-月)
		String time = (year_num + START_YEAR) + "-"
				+ df.format((month_num + 1));

		if (!is_need_week) {
			// 不需要周
			return time;
		} else {
			// 需要周
			Calendar calendar = Calendar.getInstance();
			calendar.set(year_num + START_YEAR, month_num, day_num + 1);
			int num = calendar.get(Calendar.DAY_OF_WEEK);
			final String weekdays[] = { "", "周日", "周一", "周二", "周三", "周四",
					"周五", "周六" };
			if (num > 0 && num < 8)
				time += " " + weekdays[num];
			// 返回数据
			return time;
		}
	}

	/**
	 * Forward geocode results are ignored; only the reverse result is used.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	/**
	 * Shows the POIs around the reverse-geocoded point in a bottom popup. Picking one opens a
	 * confirm dialog that submits a sign-in at that address.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result != null
				&& result.error == SearchResult.ERRORNO.NO_ERROR) {
			typeItem = result.getPoiList();
			List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < result.getPoiList().size(); i++) {
				PoiInfo poi = typeItem.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("view1", poi.address);
				data.add(map);
			}

			// More than three POIs cap the popup at half the screen height, for example 960 px on
			// a 1920 px display; fewer let it wrap its content.
			if (typeItem.size() > 3) {
				popWindow = new PopupWindow(popView, screenWidth,
						screenHeight / 2);
			} else {
				popWindow = new PopupWindow(popView, screenWidth,
						LayoutParams.WRAP_CONTENT);
			}

			popAdapter = new SimpleAdapter(QiandaoMainActivity.this,
					data, R.layout.pop_list_item,
					new String[] { "view1" }, new int[] { R.id.tv_view }) {
			};
			popListView.setAdapter(popAdapter);

			popListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
												View itemView, int position, long rowId) {

							// The tapped row's position indexes typeItem because the rows were
							// built from it in order.
							locationAddress = typeItem.get(position).address;
							selfDialog = new SelfDialog(QiandaoMainActivity.this);
							selfDialog.setTitle("");
							// The message holds HTML markup and a line break, which SelfDialog
							// receives as is, followed by the chosen address.
							String messageid = "<strong>是否确认签到? </strong><br />\r\n地点："
									+ locationAddress;
							selfDialog.setMessage(messageid);
							selfDialog
									.setYesOnclickListener(
											"确定",
											new SelfDialog.onYesOnclickListener() {
												@Override
												public void onYesClick() {
													selfDialog.dismiss();
													// qiandaoType is set to 4 right before the post so
													// /qiandaoAdd receives type 4 for this sign-in.
													qiandaoType = 4;
													sendSubmit();
												}
											});
							selfDialog
									.setNoOnclickListener(
											"取消",
											new SelfDialog.onNoOnclickListener() {
												@Override
												public void onNoClick() {
													selfDialog.dismiss();
													// Cancelling reopens the sign-in chooser instead of
													// leaving the user with no choice.
													DialogUtil2
															.showItemSelectDialog(
																	QiandaoMainActivity.this,
																	width,
																	onIllegalListener,
																	items);
												}
											});
							selfDialog.show();

							// The POI popup is closed and the window brightness restored as soon
							// as a row is tapped, before the user answers the dialog.
							popWindow.dismiss();
							WindowManager.LayoutParams params = getWindow()
									.getAttributes();
							params.alpha = 1f;
							getWindow().setAttributes(params);
						}
					});

			setPop();

		} else {
			Toast.makeText(QiandaoMainActivity.this, "抱歉，未能找到结果",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Shows the POI popup at the bottom and dims the activity window to alpha 0.3; the dismiss
	 * listener brings it back to 1 however the popup closes.
	 */
	private void setPop() {
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Receives fixes from the shared location service and stores latitude and longitude for
	 * sendSubmit().
	 */
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				// A server-error fix returns before lat and lon are touched, so the previous
				// coordinates stay in place.
				if (location.getLocType() == BDLocation.TypeServerError) {
					return;
				}
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				// Coordinates are kept as strings because they are only ever sent as request
				// parameters.
				lat = location.getLatitude() + "";
				lon = location.getLongitude() + "";
				sb.append(location.getTime());
				sb.append("\nlocType : ");// 定位类型
				sb.append(location.getLocType());
				sb.append("\nlocType description : ");// 对应的定位类型说明
				sb.append(location.getLocTypeDescription());
				sb.append("\nlatitude : ");// 纬度
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");// 经度
				sb.append(location.getLongitude());
				sb.append("\nradius : ");// 半径
				sb.append(location.getRadius());
				sb.append("\nCountryCode : ");// 国家码
				sb.append(location.getCountryCode());
				sb.append("\nCountry : ");// 国家名称
				sb.append(location.getCountry());
				sb.append("\ncitycode : ");// 城市编码
				sb.append(location.getCityCode());
				sb.append("\ncity : ");// 城市
				sb.append(location.getCity());
				sb.append("\nDistrict : ");// 区
				sb.append(location.getDistrict());
				sb.append("\nStreet : ");// 街道
				sb.append(location.getStreet());
				sb.append("\naddr : ");// 地址信息
				sb.append(location.getAddrStr());
				sb.append("\nUserIndoorState: ");// 返回用户室内外判断结果
				sb.append(location.getUserIndoorState());
				sb.append("\nDirection(not all devices have value): ");
				sb.append(location.getDirection());// 方向
				sb.append("\nlocationdescribe: ");
				sb.append(location.getLocationDescribe());// 位置语义化信息
				sb.append("\nPoi: ");// POI信息
				if (location.getPoiList() != null
						&& !location.getPoiList().isEmpty()) {
					for (int i = 0; i < location.getPoiList().size(); i++) {
						Poi poi = (Poi) location.getPoiList().get(i);
						sb.append(poi.getName() + ";");
					}
				}
				if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
					sb.append("\nspeed : ");
					sb.append(location.getSpeed());// 速度 单位：km/h
					sb.append("\nsatellite : ");
					sb.append(location.getSatelliteNumber());// 卫星数目
					sb.append("\nheight : ");
					sb.append(location.getAltitude());// 海拔高度 单位：米
					sb.append("\ngps status : ");
					sb.append(location.getGpsAccuracyStatus());// gps质量判断
					sb.append("\ndescribe : ");
					sb.append("gps定位成功");
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
					if (location.hasAltitude()) {// 如果有海拔高度
						sb.append("\nheight : ");
						sb.append(location.getAltitude());// 单位：米
					}
					sb.append("\noperationers : ");// 运营商信息
					sb.append(location.getOperators());
					sb.append("\ndescribe : ");
					sb.append("网络定位成功");
				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
					sb.append("\ndescribe : ");
					sb.append("离线定位成功，离线定位结果也是有效的");
				} else if (location.getLocType() == BDLocation.TypeServerError) {
					sb.append("\ndescribe : ");
					sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
					sb.append("\ndescribe : ");
					sb.append("网络不同导致定位失败，请检查网络是否通畅");
				} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
					sb.append("\ndescribe : ");
					sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				}
			}
		}
	};
}
