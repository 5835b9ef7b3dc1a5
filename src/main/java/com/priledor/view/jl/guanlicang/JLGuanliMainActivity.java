/*
 * Drives a management report screen where four groups hold eleven ranking reports, numbered by
 * btnType 1 to 11, each fetched from its own server path and shown in one shared list. onClick
 * records the choice in btnType, lookType, sortType, type, roleType and dataId, keeps or clears
 * the period, and calls the matching get…Data method. That method shows the loader and sends a GET
 * through AsyncHttpHelper. The report's Handler then hides the loader, stores the server's
 * dateQuery for the next request, refills ranklist and attaches that report's adapter.
 * Previous/next reuse dateQuery with changeType -1 or 1, and two back presses within two seconds
 * turn off auto-login and return to login.
 */
package com.priledor.view.jl.guanlicang;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.IndexInfo;
import com.belrara.model.Msg;
import com.belrara.model.NameItem;
import com.belrara.model.RankItem;
import com.belrara.model.RankList;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.WoMainActivity;
import com.priledor.view.message.MessageActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so that the single onClick below serves every report, sort, view
 * and period button registered in initUI.
 */
public class JLGuanliMainActivity extends Activity implements View.OnClickListener {

	/**
	 * Chooses which report the period buttons and row taps act on: 1 to 4 belong to the first
	 * group, 5 and 6 to the second, 7 to 10 to the third and 11 to the fourth.
	 */
	private int btnType = 1;// 当前显示的报表
	/**
	 * Sent as the sortType parameter. Sort headers flip it between 1 and 2 and swap the arrow
	 * image to d2 or d3, and most report buttons reset it to 1.
	 */
	private int sortType = 1;
	/**
	 * Report 10 also uses 3, which is set by its area button. Row taps open a detail screen only
	 * when this is 2, except for report 3 (any value) and report 10 (needs 3).
	 */
	private int lookType = 1;// 1公司	2区域
	/**
	 * Only btn_up and btn_down set a non-zero value, and it stays until another click sets it
	 * back. So every refresh that must not move the period resets it first.
	 */
	private int changeType = 0; // -1向前 0不变 1向后
	/**
	 * Period key returned with the last response. It is sent back with each request and passed to
	 * detail screens. Choosing a report afresh clears it, so a period from another report is not
	 * carried over.
	 */
	private String dateQuery = "";
	/**
	 * Sent with the report 8 request and passed as an int extra to PZRankDetailActivity. The role
	 * tabs set it, and btn_pinzhi resets it to 3.
	 */
	private int roleType = 3;// 3品管 2上级 4物业
	/**
	 * Picks one of two header columns in reports 8 and 9 and is sent with both requests.
	 * btn_pinzhi starts it at 2, btn_tousu at 1, and the doing1/doing2 headers switch it.
	 */
	private int type = 2;
	/**
	 * Loading indicator. Each get…Data method shows it, and the matching handler hides it whether
	 * the request worked or failed.
	 */
	private LinearLayout loadImgLinear;
	private RelativeLayout main_ry;
	private TextView baobiao_btn1, baobiao_btn4, baobiao_btn2, baobiao_btn3;
	private TextView btn_up, btn_down, tv_time, btn_gs, btn_qy, btn_all;
	/**
	 * ly_btn is the company/area row holding btn_gs and btn_qy. Reports 3, 4, 5 and 10 hide it.
	 */
	private LinearLayout ly_btn, ly_gztj, ly_ygfx, ly_xmtj, ly_bmphd;
	private TextView btn_wsjc, btn_zybb, btn_chdj, btn_xcxc,wsjc_name;// 工作统计
	private LinearLayout wsjc_doing, zybb_doing, xcxc_doing, xmpm_doing;// 工作统计
	private ImageView wsjc_img, zybb_img, xcxc_img,xmpm_img;
	private LinearLayout ly_wsjc, ly_zybb, ly_chdj, ly_xcxc;// 工作统计

	private TextView btn_rlz, btn_age,age_name,xmpm_name,zybb_name,koukuan_name;// 人力组织
	private LinearLayout ly_rlz, ly_age;// 人力组织
	private LinearLayout rlz_doing;
	private ImageView rlz_img;

	private TextView btn_koukuan, btn_pinzhi, btn_tousu, btn_wymyd;// 项目统计
	private LinearLayout ly_koukuan, ly_pinzhi, ly_tousu, ly_wymyd;// 项目统计

	private LinearLayout koukuan_doing;//扣款
	private LinearLayout pinzhi_doing1, pinzhi_doing2;//品质
	private LinearLayout tousu_doing1, tousu_doing2;//投诉
	private ImageView koukuan_img;
	private ImageView pinzhi_img1, pinzhi_img2;
	private ImageView tousu_img1, tousu_img2;
	private TextView pinzhi_name,pz_name,tousu_name;
	private LinearLayout ly_score,ly_gszhmyd;// 物业管理满意度
	private TextView wymyd_btn_gszhmyd,wymyd_btn_qy,wymyd_btn_xmpm,
	btn_pinguan,btn_wuye,btn_shangji;// 物业管理满意度
	private TextView tv_score,tv_dengji_sum,bmphd_tv_sum;
	private LinearLayout ly_xmpm;
	private LinearLayout btn_dengji;
	private ListView4ScrollView listview;
	
	private TextView bmphd_name1,bmphd_name2;
	
	/**
	 * Rows of the area picker, one map per name. The label is stored under the key view1, which
	 * the SimpleAdapter binds to tv_view.
	 */
	List<Map<String, Object>> popmMaps;
	/**
	 * Area picker popup. It stays null until the first successful RLZ response, and each such
	 * response builds a new one. Until then setPop returns without showing anything.
	 */
	private PopupWindow popWindow;
	private SimpleAdapter popAdapter;
	private ListView4ScrollView popListView;
	
	/**
	 * Inflated once in setPOPD and reused as the content of every PopupWindow that RLZhandler
	 * creates.
	 */
	private View popView = null;
	private Button okButton, cancelButton;
	/**
	 * Id of the area picked in the popup, sent only with the report 5 request. The report 5
	 * buttons reset it to 0 along with the label 全部区域.
	 */
	private int dataId = 0;
	/**
	 * Display size read once in onCreate. The picker spans the full width and, when there are more
	 * than three names, half of this height.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * Underline for the selected sub-report tab. bDrawable is the gray line drawn under the
	 * others.
	 */
	private Drawable bottomDrawable;
	private Drawable bDrawable;
	/**
	 * One list shared by all twelve adapters. Each handler clears and refills this same instance
	 * instead of assigning a new list, because every adapter was handed this instance in initUI.
	 */
	private List<RankItem> ranklist = null;
	/**
	 * Areas from the last RLZ response. The picker's item listener reads this field at click time
	 * to turn a row position into its id and name.
	 */
	private List<NameItem> nameList = null;
	
	/**
	 * Unread-message badge. onCreate looks it up before getCountData runs, so Chandler has a view
	 * to fill.
	 */
	private TextView  count;
	/**
	 * Fills the unread-count badge. Counts above 99 show as "99+" and 0 hides it. On failure it
	 * passes the errorNum on to alarmError.
	 */
	private Handler Chandler = new Handler() {
		public void handleMessage(Message msg) {
		    Bundle data = msg.getData();
	        // The response object comes under the key result. When it is null the request failed,
	        // and errorNum and msg are read instead.
	        Msg result = (Msg) data.getSerializable("result");
	        if (result != null) {
	            if(result.getAllCount() > 0){
	            	count.setVisibility(View.VISIBLE);
	                if(result.getAllCount() > 99){
	                	count.setText("99+");
	                }else{
	                	count.setText(""+result.getAllCount());
	                }
	            }else{
	            	count.setVisibility(View.GONE);
	            }
	            
	        } else {
	            int errorNum = data.getInt("errorNum");
	            String msg1 = data.getString("msg");
	            alarmError(errorNum, msg1);
	        }
		};
	};
	
	/**
	 * Handles the /jingliRankQry response for report 1. Like every report handler here, it hides
	 * the loader first, sends failures to alarmError, and on success shows the server's period
	 * text and keeps its dateQuery before refilling the list.
	 */
	private Handler WSJChandler = new Handler() {
		public void handleMessage(Message msg) {
			// Hidden before the result is checked, so the loader also disappears on failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				// Unlike the other report handlers, this one also makes the company/area row
				// visible again on success.
				ly_btn.setVisibility(View.VISIBLE);
				if(ranklist != null){
					ranklist.clear();
				}
				// The shown period and the query key both come from the server. btn_up and
				// btn_down therefore step relative to whatever period this response covered.
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				// The list was already cleared above, so a null rank list hides the view and
				// leaves no rows from an earlier report.
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					// The adapter is set again on every response because all reports share one
					// ListView but each has its own adapter class.
					listview.setAdapter(wsjcRankAdapter);
					wsjcRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	
	/**
	 * Handles the /jingliZyRankQry response for report 2 the same way as WSJChandler, except that
	 * it does not touch the company/area row.
	 */
	private Handler ZYBBhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(zybbRankAdapter);
					zybbRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	/**
	 * Handles /jingliChRankQry for report 3. Its rows open CHDJRankDetailActivity whatever
	 * lookType is.
	 */
	private Handler CHDJhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(chdjRankAdapter);
					chdjRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	/**
	 * Handles /jingliXcRankQry for report 4. Report 4 has no detail screen on row tap.
	 */
	private Handler XCXChandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(xcxcRankAdapter);
					xcxcRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	/**
	 * Handles /jingliRlzRankQry for report 5. Besides the ranking, the response carries the area
	 * names used to rebuild the picker popup on every success.
	 */
	private Handler RLZhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(rlzRankAdapter);
					rlzRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
				// nameList is replaced, not merged, so the picker offers only names from the
				// latest response. A null list gives an empty picker.
				nameList = result.getNameList();
				popmMaps = new ArrayList<Map<String, Object>>();
				if(nameList != null){
					for (int i = 0; i < nameList.size(); i++) {
						NameItem item = nameList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getName());
						popmMaps.add(map);

					}
				}
				// 选项较多时弹窗高度限制为半屏
				if(nameList != null && nameList.size() > 3){
					// Worked example: with five names on a 1920-pixel-high screen the popup is 960
					// pixels high. With three or fewer names it wraps its content.
					popWindow = new PopupWindow(popView, screenWidth, screenHeight / 2);
				}else{
					popWindow = new PopupWindow(popView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				
				// Binds each map's view1 string into tv_view of pop_list_item. The empty anonymous
				// subclass adds no behaviour.
				popAdapter = new SimpleAdapter(JLGuanliMainActivity.this, popmMaps, R.layout.pop_list_item, new String[] { "view1" }, new int[] { R.id.tv_view }) {
				};
				popListView.setAdapter(popAdapter);
				// The item listener is attached again on each RLZ response, together with the new
				// adapter.
				popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The choice is kept in dataId and shown on btn_all before reloading.
						// changeType goes back to 0, so the reload keeps the period shown.
						dataId = (int) nameList.get(position).getDataId();
						changeType = 0;
						btn_all.setText(nameList.get(position).getName());
						// getRLZData sends the new dataId. The popup closes after the request
						// starts, and the dimming is undone by hand below.
						getRLZData();
						popWindow.dismiss();
						// Restores full window opacity after setPop dimmed it to 0.3.
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1f;
						getWindow().setAttributes(lp);
					}
				});
			}
		};
	};
	
	/**
	 * Handles /jingliNlRankQry for report 6. That report has no sort header, so its request
	 * carries no sortType.
	 */
	private Handler AGEhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(ageRankAdapter);
					ageRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	/**
	 * Handles /jingliRankKkQry for report 7, with the common success and failure handling.
	 */
	private Handler KKhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(kouKuanRankAdapter);
					kouKuanRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	
	/**
	 * Handles /zhuguanPzRankQry for report 8. That request also carries type and roleType, which
	 * the column headers and role tabs choose.
	 */
	private Handler PZhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(pzRankDetailsAdapter);
					pzRankDetailsAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	
	/**
	 * Handles /jingliTsRankQry for report 9. Its request carries type but not roleType.
	 */
	private Handler TShandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(tsRankAdapter);
					tsRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	
	/**
	 * Handles /jingliWyMydRankQry for report 10, which has three views chosen by lookType 1, 2 or
	 * 3.
	 */
	private Handler WYMYDhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				// View 1 also fills the total score and the registered count and lists rows with
				// gszhmydRankAdapter. Views 2 and 3 list rows with wymydRankAdapter only.
				if(lookType == 1){
					tv_score.setText(result.getZgScore()+"");
					tv_dengji_sum.setText(result.getSum()+"");
					if(result.getRankList() != null){
						listview.setVisibility(View.VISIBLE);
						ranklist.addAll(result.getRankList());
						listview.setAdapter(gszhmydRankAdapter);
						gszhmydRankAdapter.notifyDataSetChanged();
					}else{
						listview.setVisibility(View.GONE);
					}
				}else{
					if(result.getRankList() != null){
						listview.setVisibility(View.VISIBLE);
						ranklist.addAll(result.getRankList());
						listview.setAdapter(wymydRankAdapter);
						wymydRankAdapter.notifyDataSetChanged();
					}else{
						listview.setVisibility(View.GONE);
					}
				}
				
			}
		};
	};
	
	/**
	 * Handles /jingliPhdRankQry for report 11.
	 */
	private Handler PHDhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RankList result = (RankList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				// The registered total shows only in view 1; for example, getSum() of 12 reads
				// 已登记：12份. In view 2 the line is hidden, and btn_qy has relabelled the second
				// column 已登记（份）.
				if(lookType == 1){
					bmphd_tv_sum.setVisibility(View.VISIBLE);
					bmphd_tv_sum.setText("已登记："+result.getSum()+"份");
				}else{
					bmphd_tv_sum.setVisibility(View.GONE);
				}
				if(ranklist != null){
					ranklist.clear();
				}
				tv_time.setText(result.getDateShow());
				dateQuery = result.getDateQuery();
				if(result.getRankList() != null){
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(result.getRankList());
					listview.setAdapter(bmphdRankAdapter);
					bmphdRankAdapter.notifyDataSetChanged();
				}else{
					listview.setVisibility(View.GONE);
				}
			}
		};
	};
	
	/**
	 * One adapter per report, all built in initUI over ranklist. A handler attaches its own
	 * adapter each time it fills the list.
	 */
	private WSJCRankAdapter wsjcRankAdapter;
	private ZYBBRankAdapter zybbRankAdapter;
	private CHDJRankAdapter chdjRankAdapter;
	private XCXCRankAdapter xcxcRankAdapter;
	private RLZRankAdapter rlzRankAdapter;
	private AGERankAdapter ageRankAdapter;
	private KouKuanRankAdapter kouKuanRankAdapter;
	private PZRankAdapter pzRankDetailsAdapter;
	private TSRankAdapter tsRankAdapter;
	private GSZHMYDRankAdapter gszhmydRankAdapter;
	private WYMYDRankAdapter wymydRankAdapter;
	private BMPHDRankAdapter bmphdRankAdapter;
	
	/**
	 * Holds the last dialog built by alarmError. The confirm callback dismisses the dialog through
	 * this field.
	 */
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Order matters here. initUI must run before initListener and before any request, since both
	 * use views it looks up. setPOPD must run before the first RLZ response so that popView
	 * exists. The starting field values match report 1, which is loaded last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ExitApp.getInstance(); exit() later calls clear() on the same instance.
		ExitApp.getInstance().addActivity(this);
		// The custom title feature has to be requested before setContentView. setFeatureInt then
		// installs custom_title_1.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_jl_baobiao);
		// 设置自定义标题布局;
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		RadioButton backButton = (RadioButton) getWindow().findViewById(R.id.back);
		TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
		// The title's back button is hidden; the back key is handled by onKeyDown instead.
		backButton.setVisibility(View.GONE);
		tv.setText(R.string.woguanli);
		// Screen size is captured once, for sizing the area picker popup.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		// Bounds are set to the drawable's minimum size because setCompoundDrawables draws at the
		// drawable's own bounds and would otherwise get empty bounds.
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());
		count = (TextView) findViewById(R.id.count);
		initTab();
		initUI();
		initListener();
		setPOPD();
		getCountData();
		getWSJCData();
	}
	
	/**
	 * Requests the unread count from /queryMyMsg with an empty parameter map. Chandler receives
	 * the Msg result.
	 */
	private void getCountData() {
        Map<String, Object> parameters1 = new HashMap<String, Object>();
        @SuppressWarnings({ "rawtypes", "unchecked" })
        AsyncHttpHelper helper1 = new AsyncHttpHelper(this, Chandler, "/queryMyMsg", Msg.class, parameters1);
        helper1.doGet();
    }
	
	/**
	 * Wires the picker's two buttons. Both only close the popup and undo the dimming; neither
	 * changes dataId or reloads.
	 */
	private void setPOPD() {
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView)popView.findViewById(R.id.listview_pop);
		okButton = (Button) popView.findViewById(R.id.v);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		
		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * A row tap opens a detail screen chosen by btnType and lookType, passing the current
	 * dateQuery and the row's dataId as strings. Any combination not listed does nothing, such as
	 * reports 4 and 5, or lookType 1 for most reports.
	 */
	private void initListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(btnType == 1&&lookType == 2){
					Intent intent = new Intent(JLGuanliMainActivity.this,WSJCRankDetailActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					// position indexes ranklist directly, since that list holds exactly the rows
					// the list view shows.
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					JLGuanliMainActivity.this.startActivity(intent);
				}else if(btnType == 2&&lookType == 2){
					Intent intent = new Intent(JLGuanliMainActivity.this,ZYBBRankDetailActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					JLGuanliMainActivity.this.startActivity(intent);
				}else if(btnType == 3){
					Intent intent = new Intent(JLGuanliMainActivity.this,CHDJRankDetailActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					JLGuanliMainActivity.this.startActivity(intent);
				}else if(btnType == 6&&lookType == 2){
					Intent intent = new Intent(JLGuanliMainActivity.this,AGERankDetailActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					JLGuanliMainActivity.this.startActivity(intent);
				}else if(btnType == 7&&lookType == 2){
					Intent intent = new Intent(JLGuanliMainActivity.this,KKRankDetailActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					JLGuanliMainActivity.this.startActivity(intent);
				}else if(btnType == 8&&lookType == 2){
					Intent intent = new Intent(JLGuanliMainActivity.this,PZRankDetailActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					// Only the PZ detail receives roleType, and as an int rather than a string.
					intent.putExtra("roleType", roleType);
					JLGuanliMainActivity.this.startActivity(intent);
				}else if(btnType == 9&&lookType == 2){
					Intent intent = new Intent(JLGuanliMainActivity.this,TSRankDetailActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					JLGuanliMainActivity.this.startActivity(intent);
				}else if(btnType == 10&&lookType == 3){
					Intent intent = new Intent(JLGuanliMainActivity.this,WYDeptActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					JLGuanliMainActivity.this.startActivity(intent);
				}else if(btnType == 11&&lookType == 2){
					Intent intent = new Intent(JLGuanliMainActivity.this,BMPHDRankDetailActivity.class);
					intent.putExtra("dateQuery", ""+dateQuery);
					intent.putExtra("dataId", ""+ranklist.get(position).getDataId());
					JLGuanliMainActivity.this.startActivity(intent);
				}
			}
		});
	}
	/**
	 * Shows the loader and sends period, step, view and sort for report 1. Each value is turned
	 * into a string by concatenation before it goes into the parameter map.
	 */
	private void getWSJCData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("lookType", ""+lookType);
		parameters.put("sortType", ""+sortType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, WSJChandler, "/jingliRankQry", RankList.class, parameters);
		helper.doGet();
	}
	
	private void getZYBBData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("lookType", ""+lookType);
		parameters.put("sortType", ""+sortType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, ZYBBhandler, "/jingliZyRankQry", RankList.class, parameters);
		helper.doGet();
	}
	/**
	 * Report 3 sends only the period and step, so the company/area and sort state have no effect
	 * on it.
	 */
	private void getCHDJData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, CHDJhandler, "/jingliChRankQry", RankList.class, parameters);
		helper.doGet();
	}
	
	/**
	 * Report 4 sends period, step and sort, but no lookType.
	 */
	private void getXCXCData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("sortType", ""+sortType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, XCXChandler, "/jingliXcRankQry", RankList.class, parameters);
		helper.doGet();
	}
	
	/**
	 * Report 5 sends dataId in place of lookType, so the area picked in the popup goes with the
	 * request.
	 */
	private void getRLZData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("dataId", ""+dataId);
		parameters.put("sortType", ""+sortType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, RLZhandler, "/jingliRlzRankQry", RankList.class, parameters);
		helper.doGet();
	}
	
	/**
	 * Report 6 sends period, step and view, with no sort order.
	 */
	private void getAGEData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("lookType", ""+lookType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, AGEhandler, "/jingliNlRankQry", RankList.class, parameters);
		helper.doGet();
	}
	/**
	 * Report 7 sends the same four parameters as report 1, to /jingliRankKkQry.
	 */
	private void getKKData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("lookType", ""+lookType);
		parameters.put("sortType", ""+sortType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, KKhandler, "/jingliRankKkQry", RankList.class, parameters);
		helper.doGet();
	}
	
	/**
	 * Report 8 adds type and roleType to the usual four parameters.
	 */
	private void getPZData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("lookType", ""+lookType);
		parameters.put("sortType", ""+sortType);
		parameters.put("type", ""+type);
		parameters.put("roleType", ""+roleType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, PZhandler, "/zhuguanPzRankQry", RankList.class, parameters);
		helper.doGet();
	}
	
	/**
	 * Report 9 adds type to the usual four parameters.
	 */
	private void getTSData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("lookType", ""+lookType);
		parameters.put("sortType", ""+sortType);
		parameters.put("type", ""+type);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, TShandler, "/jingliTsRankQry", RankList.class, parameters);
		helper.doGet();
	}
	
	/**
	 * For report 10, lookType may be 1, 2 or 3 here, one for each of its three views.
	 */
	private void getWYMYDData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("lookType", ""+lookType);
		parameters.put("sortType", ""+sortType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, WYMYDhandler, "/jingliWyMydRankQry", RankList.class, parameters);
		helper.doGet();
	}
	
	/**
	 * Report 11 sends period, step and view, without sort.
	 */
	private void getBMPHDData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("dateQuery", ""+dateQuery);
		parameters.put("changeType", ""+changeType);
		parameters.put("lookType", ""+lookType);
		@SuppressWarnings({ "rawtypes", "unchecked" })
		AsyncHttpHelper helper = new AsyncHttpHelper(this, PHDhandler, "/jingliPhdRankQry", RankList.class, parameters);
		helper.doGet();
	}
	
	/**
	 * Looks up every view and attaches this activity as the click listener for the ones onClick
	 * handles. onClick switches on the view id, so a view wired here needs a matching case or its
	 * click falls to default.
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) this.findViewById(R.id.main_ry);
		baobiao_btn1 = (TextView) this.findViewById(R.id.baobiao_btn1);
		baobiao_btn1.setOnClickListener(this);
		baobiao_btn2 = (TextView) this.findViewById(R.id.baobiao_btn2);
		baobiao_btn2.setOnClickListener(this);
		baobiao_btn3 = (TextView) this.findViewById(R.id.baobiao_btn3);
		baobiao_btn3.setOnClickListener(this);
		baobiao_btn4 = (TextView) this.findViewById(R.id.baobiao_btn4);
		baobiao_btn4.setOnClickListener(this);
		btn_up = (TextView) this.findViewById(R.id.btn_up);
		btn_up.setOnClickListener(this);
		tv_time = (TextView) this.findViewById(R.id.tv_time);
		btn_down = (TextView) this.findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);
		ly_btn = (LinearLayout) this.findViewById(R.id.ly_btn);
		btn_gs = (TextView) this.findViewById(R.id.btn_gs);
		btn_gs.setOnClickListener(this);
		btn_qy = (TextView) this.findViewById(R.id.btn_qy);
		btn_qy.setOnClickListener(this);
		btn_all = (TextView) this.findViewById(R.id.btn_all);
		btn_all.setOnClickListener(this);
		ly_gztj = (LinearLayout) this.findViewById(R.id.ly_gztj);
		ly_ygfx = (LinearLayout) this.findViewById(R.id.ly_ygfx);
		ly_xmtj = (LinearLayout) this.findViewById(R.id.ly_xmtj);
		ly_bmphd = (LinearLayout) this.findViewById(R.id.ly_bmphd);
		
		btn_wsjc = (TextView) this.findViewById(R.id.btn_wsjc);
		btn_wsjc.setOnClickListener(this);
		btn_zybb = (TextView) this.findViewById(R.id.btn_zybb);
		btn_zybb.setOnClickListener(this);
		btn_chdj = (TextView) this.findViewById(R.id.btn_chdj);
		btn_chdj.setOnClickListener(this);
		btn_xcxc = (TextView)this.findViewById(R.id.btn_xcxc);
		btn_xcxc.setOnClickListener(this);
		ly_wsjc = (LinearLayout) this.findViewById(R.id.ly_wsjc);
		wsjc_name = (TextView) this.findViewById(R.id.wsjc_name);
		wsjc_doing = (LinearLayout) this.findViewById(R.id.wsjc_doing);
		wsjc_doing.setOnClickListener(this);
		wsjc_img = (ImageView) this.findViewById(R.id.wsjc_img);
		ly_zybb = (LinearLayout) this.findViewById(R.id.ly_zybb);
		zybb_name = (TextView) this.findViewById(R.id.zybb_name);
		zybb_doing = (LinearLayout) this.findViewById(R.id.zybb_doing);
		zybb_doing.setOnClickListener(this);
		zybb_img = (ImageView) this.findViewById(R.id.zybb_img);
		ly_chdj = (LinearLayout) this.findViewById(R.id.ly_chdj);
		ly_xcxc = (LinearLayout) this.findViewById(R.id.ly_xcxc);
		xcxc_doing = (LinearLayout) this.findViewById(R.id.xcxc_doing);
		xcxc_doing.setOnClickListener(this);
		xcxc_img = (ImageView) this.findViewById(R.id.xcxc_img);
		
		btn_rlz = (TextView) this.findViewById(R.id.btn_rlz);
		btn_rlz.setOnClickListener(this);
		btn_age = (TextView) this.findViewById(R.id.btn_age);
		btn_age.setOnClickListener(this);
		ly_rlz = (LinearLayout) this.findViewById(R.id.ly_rlz);
		rlz_doing = (LinearLayout) this.findViewById(R.id.rlz_doing);
		rlz_doing.setOnClickListener(this);
		rlz_img = (ImageView) this.findViewById(R.id.rlz_img);
		ly_age = (LinearLayout) this.findViewById(R.id.ly_age);
		age_name = (TextView) this.findViewById(R.id.age_name);
		//项目统计
		btn_koukuan = (TextView) this.findViewById(R.id.btn_koukuan);
		btn_koukuan.setOnClickListener(this);
		btn_pinzhi = (TextView) this.findViewById(R.id.btn_pinzhi);
		btn_pinzhi.setOnClickListener(this);
		btn_tousu = (TextView) this.findViewById(R.id.btn_tousu);
		btn_tousu.setOnClickListener(this);
		btn_wymyd = (TextView) this.findViewById(R.id.btn_wymyd);
		btn_wymyd.setOnClickListener(this);
		
		ly_koukuan = (LinearLayout) this.findViewById(R.id.ly_koukuan);
		koukuan_name = (TextView) this.findViewById(R.id.koukuan_name);
		koukuan_doing = (LinearLayout) this.findViewById(R.id.koukuan_doing);
		koukuan_doing.setOnClickListener(this);
		koukuan_img = (ImageView) this.findViewById(R.id.koukuan_img);
		ly_pinzhi = (LinearLayout) this.findViewById(R.id.ly_pinzhi);
		btn_pinguan = (TextView) this.findViewById(R.id.btn_pinguan);
		btn_pinguan.setOnClickListener(this);
		btn_wuye = (TextView) this.findViewById(R.id.btn_wuye);
		btn_wuye.setOnClickListener(this);
		btn_shangji = (TextView) this.findViewById(R.id.btn_shangji);
		btn_shangji.setOnClickListener(this);
		pz_name = (TextView) this.findViewById(R.id.pz_name);
		pinzhi_name = (TextView) this.findViewById(R.id.pinzhi_name);
		pinzhi_doing1 = (LinearLayout) this.findViewById(R.id.pinzhi_doing1);
		pinzhi_doing1.setOnClickListener(this);
		pinzhi_doing2 = (LinearLayout) this.findViewById(R.id.pinzhi_doing2);
		pinzhi_doing2.setOnClickListener(this);
		pinzhi_img1 = (ImageView) this.findViewById(R.id.pinzhi_img1);
		pinzhi_img2 = (ImageView) this.findViewById(R.id.pinzhi_img2);
		ly_tousu = (LinearLayout) this.findViewById(R.id.ly_tousu);
		tousu_name = (TextView) this.findViewById(R.id.tousu_name);
		tousu_doing1 = (LinearLayout) this.findViewById(R.id.tousu_doing1);
		tousu_doing1.setOnClickListener(this);
		tousu_doing2 = (LinearLayout) this.findViewById(R.id.tousu_doing2);
		tousu_doing2.setOnClickListener(this);
		tousu_img1 = (ImageView) this.findViewById(R.id.tousu_img1);
		tousu_img2 = (ImageView) this.findViewById(R.id.tousu_img2);
		
		ly_wymyd = (LinearLayout) this.findViewById(R.id.ly_wymyd);
		wymyd_btn_gszhmyd = (TextView) this.findViewById(R.id.wymyd_btn_gszhmyd);
		wymyd_btn_gszhmyd.setOnClickListener(this);
		wymyd_btn_xmpm = (TextView) this.findViewById(R.id.wymyd_btn_xmpm);
		wymyd_btn_xmpm.setOnClickListener(this);
		wymyd_btn_qy = (TextView) this.findViewById(R.id.wymyd_btn_qy);
		wymyd_btn_qy.setOnClickListener(this);
		ly_score = (LinearLayout) this.findViewById(R.id.ly_score);
		tv_score = (TextView) this.findViewById(R.id.tv_score);
		btn_dengji = (LinearLayout) this.findViewById(R.id.btn_dengji);
		btn_dengji.setOnClickListener(this);
		tv_dengji_sum = (TextView) this.findViewById(R.id.tv_dengji_sum);
		ly_gszhmyd = (LinearLayout) this.findViewById(R.id.ly_gszhmyd);
		ly_xmpm = (LinearLayout) this.findViewById(R.id.ly_xmpm);
		xmpm_name = (TextView) this.findViewById(R.id.xmpm_name);
		xmpm_doing = (LinearLayout) this.findViewById(R.id.xmpm_doing);
		xmpm_doing.setOnClickListener(this);
		xmpm_img = (ImageView) this.findViewById(R.id.xmpm_img);
		
		bmphd_tv_sum = (TextView) this.findViewById(R.id.bmphd_tv_sum);
		bmphd_name1 = (TextView) this.findViewById(R.id.bmphd_name1);
		bmphd_name2 = (TextView) this.findViewById(R.id.bmphd_name2);
		
		// The twelve adapters below all wrap this one list, which is created here.
		listview = (ListView4ScrollView) this.findViewById(R.id.listview);
		ranklist = new ArrayList<RankItem>();
		wsjcRankAdapter = new WSJCRankAdapter(this, ranklist);
		zybbRankAdapter = new ZYBBRankAdapter(this, ranklist);
		chdjRankAdapter = new CHDJRankAdapter(this, ranklist);
		xcxcRankAdapter = new XCXCRankAdapter(this, ranklist);
		rlzRankAdapter = new RLZRankAdapter(JLGuanliMainActivity.this, ranklist);
		ageRankAdapter = new AGERankAdapter(this, ranklist);
		kouKuanRankAdapter = new KouKuanRankAdapter(this, ranklist);
		pzRankDetailsAdapter = new PZRankAdapter(this, ranklist);
		tsRankAdapter = new TSRankAdapter(this, ranklist);
		gszhmydRankAdapter = new GSZHMYDRankAdapter(this, ranklist);
		wymydRankAdapter = new WYMYDRankAdapter(this, ranklist);
		bmphdRankAdapter = new BMPHDRankAdapter(this, ranklist);
	}
	
	/**
	 * Shows server errors. Code 3 gives a message dialog that only closes. Code 4 gives a dialog
	 * whose confirm also starts LoginActivity. Any other code shows nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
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
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(JLGuanliMainActivity.this, LoginActivity.class);
					JLGuanliMainActivity.this.startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * Wires the bottom tab bar and the unread badge. Each tab starts a new activity, and the
	 * woLinear tab passes isFlag "2".
	 */
	private void initTab() {
		LinearLayout gongzuotaiLinear = (LinearLayout) this.findViewById(R.id.gongzuotaiLinear);
		LinearLayout woguanliLinear = (LinearLayout) this.findViewById(R.id.woguanliLinear);
		LinearLayout woLinear = (LinearLayout) this.findViewById(R.id.woLinear);
		// 未读消息角标：打开消息
		this.findViewById(R.id.count).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				JLGuanliMainActivity.this.startActivity(new Intent(JLGuanliMainActivity.this, MessageActivity.class));
			}
		});
		gongzuotaiLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent1 = new Intent(JLGuanliMainActivity.this, MainNewActivity.class);
				JLGuanliMainActivity.this.startActivity(intent1);
			}
		});

		woguanliLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(JLGuanliMainActivity.this, GongzuotaiMainActivity.class);
				JLGuanliMainActivity.this.startActivity(intent2);
			}
		});
		woLinear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JLGuanliMainActivity.this, WoMainActivity.class);
				intent.putExtra("isFlag", "2");
				JLGuanliMainActivity.this.startActivity(intent);
			}
		});
	}

	/**
	 * Dispatches on view id. Report buttons set highlights and visibility, reset state and load.
	 * Sort headers flip sortType, btn_up and btn_down step the period for the current btnType, and
	 * btn_gs and btn_qy switch view. Each branch sets its fields before calling get…Data because
	 * the request reads them.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Opens the area picker and also sets the global HappyApp.islookType to 1.
		case R.id.btn_all:
			HappyApp.islookType = 1;
			setPop();
			break;
		// Switches to the first group and its report 1, resetting period, step, view and sort, and
		// restores the company/area buttons to company.
		case R.id.baobiao_btn1:
			baobiao_btn1.setTextColor(getResources().getColor(R.color.biaotilan));
			baobiao_btn2.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn3.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn4.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn1.setBackground(getResources().getDrawable(R.drawable.btn_shape_baobiao));
			baobiao_btn2.setBackground(null);
			baobiao_btn3.setBackground(null);
			baobiao_btn4.setBackground(null);
			// Group panels and sub-report panels are toggled separately. Each group branch sets
			// all of them so that only one panel of each kind stays visible.
			ly_gztj.setVisibility(View.VISIBLE);
			ly_ygfx.setVisibility(View.GONE);
			ly_xmtj.setVisibility(View.GONE);
			ly_bmphd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			btn_wsjc.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_zybb.setCompoundDrawables(null, null, null, bDrawable);
			btn_chdj.setCompoundDrawables(null, null, null, bDrawable);
			btn_xcxc.setCompoundDrawables(null, null, null, bDrawable);
			ly_wsjc.setVisibility(View.VISIBLE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			// The company button is highlighted and the area button plain, to match lookType 1 set
			// below.
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
	        btnType = 1;
	        dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			// HappyApp.islookType is a global flag that the branches set next to lookType.
			HappyApp.islookType = 1;
			wsjc_name.setText("项目名称");
			getWSJCData();
			break;
		// The second group opens report 5 with the area picker button instead of the company/area
		// row. lookType is left as it was, since the RLZ request does not send it.
		case R.id.baobiao_btn2:
			baobiao_btn1.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn2.setTextColor(getResources().getColor(R.color.biaotilan));
			baobiao_btn3.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn4.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn1.setBackground(null);
			baobiao_btn2.setBackground(getResources().getDrawable(R.drawable.btn_shape_baobiao));
			baobiao_btn3.setBackground(null);
			baobiao_btn4.setBackground(null);
			ly_gztj.setVisibility(View.GONE);
			ly_ygfx.setVisibility(View.VISIBLE);
			ly_xmtj.setVisibility(View.GONE);
			ly_bmphd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.GONE);
			btn_all.setVisibility(View.VISIBLE);
			btn_rlz.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_age.setCompoundDrawables(null, null, null, bDrawable);
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.VISIBLE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
	        btnType = 5;
	        HappyApp.islookType = 1;
	        dateQuery = "";
			changeType = 0;
			dataId = 0;
			sortType = 1;
			btn_all.setText("全部区域");
			getRLZData();
			break;
		// The third group opens report 7, with the view reset to company and the sort reset to 1.
		case R.id.baobiao_btn3:
			baobiao_btn1.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn2.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn3.setTextColor(getResources().getColor(R.color.biaotilan));
			baobiao_btn4.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn1.setBackground(null);
			baobiao_btn2.setBackground(null);
			baobiao_btn3.setBackground(getResources().getDrawable(R.drawable.btn_shape_baobiao));
			baobiao_btn4.setBackground(null);
			ly_gztj.setVisibility(View.GONE);
			ly_ygfx.setVisibility(View.GONE);
			ly_xmtj.setVisibility(View.VISIBLE);
			ly_bmphd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			btn_koukuan.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_pinzhi.setCompoundDrawables(null, null, null, bDrawable);
			btn_tousu.setCompoundDrawables(null, null, null, bDrawable);
			btn_wymyd.setCompoundDrawables(null, null, null, bDrawable);
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.VISIBLE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
	        btnType = 7;
	        HappyApp.islookType = 1;
			koukuan_name.setText("项目名称");
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			getKKData();
			break;
		// The fourth group holds only report 11. Its column headers are set to the company-view
		// labels, and sortType is not reset because the request does not send it.
		case R.id.baobiao_btn4:
			baobiao_btn1.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn2.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn3.setTextColor(getResources().getColor(R.color.white));
			baobiao_btn4.setTextColor(getResources().getColor(R.color.biaotilan));
			baobiao_btn1.setBackground(null);
			baobiao_btn2.setBackground(null);
			baobiao_btn3.setBackground(null);
			baobiao_btn4.setBackground(getResources().getDrawable(R.drawable.btn_shape_baobiao));
			ly_gztj.setVisibility(View.GONE);
			ly_ygfx.setVisibility(View.GONE);
			ly_xmtj.setVisibility(View.GONE);
			ly_bmphd.setVisibility(View.VISIBLE);
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			bmphd_name1.setText("评分项");
			bmphd_name2.setText("平均得分");
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			btnType = 11;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			HappyApp.islookType = 1;
			getBMPHDData();
			break;
			
		// Tapping the sort header flips sortType and swaps the arrow; for example, 1 becomes 2 and
		// d3 is shown. changeType is cleared so the reload stays on the current period and only
		// the order changes.
		case R.id.wsjc_doing:
			if (sortType == 1) {
				sortType = 2;
				wsjc_img.setImageDrawable(getResources().getDrawable(R.drawable.d3));
			} else {
				sortType = 1;
				wsjc_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}
			changeType = 0;
			getWSJCData();
			break;

		// Re-selects report 1 from inside the first group, with the same resets as baobiao_btn1
		// except for the group highlight.
		case R.id.btn_wsjc:
			ly_wsjc.setVisibility(View.VISIBLE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			btn_wsjc.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_zybb.setCompoundDrawables(null, null, null, bDrawable);
			btn_chdj.setCompoundDrawables(null, null, null, bDrawable);
			btn_xcxc.setCompoundDrawables(null, null, null, bDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			btnType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			HappyApp.islookType = 1;
			wsjc_name.setText("项目名称");
			getWSJCData();
			break;
			
		// Selects report 2, with the company/area row shown and view and sort reset.
		case R.id.btn_zybb:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.VISIBLE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			btn_wsjc.setCompoundDrawables(null, null, null, bDrawable);
			btn_zybb.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_chdj.setCompoundDrawables(null, null, null, bDrawable);
			btn_xcxc.setCompoundDrawables(null, null, null, bDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			btnType = 2;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			HappyApp.islookType = 1;
			zybb_name.setText("项目名称");
			sortType = 1;
			getZYBBData();
			break;
		// Sort toggle for report 2. It works like the report 1 header and keeps the current view
		// and period.
		case R.id.zybb_doing:
			if (sortType == 1) {
				sortType = 2;
				zybb_img.setImageDrawable(getResources().getDrawable(R.drawable.d3));
			} else {
				sortType = 1;
				zybb_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}
			changeType = 0;
			getZYBBData();
			break;

		// Report 3 hides the company/area row. Its request sends neither lookType nor sortType, so
		// neither is reset here.
		case R.id.btn_chdj:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.VISIBLE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.GONE);
			btn_all.setVisibility(View.GONE);
			btn_wsjc.setCompoundDrawables(null, null, null, bDrawable);
			btn_zybb.setCompoundDrawables(null, null, null, bDrawable);
			btn_chdj.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_xcxc.setCompoundDrawables(null, null, null, bDrawable);
			btnType = 3;
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			getCHDJData();
			break;
		// Report 4 hides the company/area row. Its request sends sort but not view.
		case R.id.btn_xcxc:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.VISIBLE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.GONE);
			btn_all.setVisibility(View.GONE);
			btn_wsjc.setCompoundDrawables(null, null, null, bDrawable);
			btn_zybb.setCompoundDrawables(null, null, null, bDrawable);
			btn_chdj.setCompoundDrawables(null, null, null, bDrawable);
			btn_xcxc.setCompoundDrawables(null, null, null, bottomDrawable);
			btnType = 4;
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			sortType = 1;
			getXCXCData();
			break;
		// Sort toggle for report 4, keeping the current period.
		case R.id.xcxc_doing:
			if (sortType == 1) {
				sortType = 2;
				xcxc_img.setImageDrawable(getResources().getDrawable(R.drawable.d3));
			} else {
				sortType = 1;
				xcxc_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}
			changeType = 0;
			getXCXCData();
			break;
		
			
		// Report 5 shows the area picker button, labelled 全部区域 with dataId 0, instead of the
		// company/area row.
		case R.id.btn_rlz:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.VISIBLE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.GONE);
			btn_all.setVisibility(View.VISIBLE);
			btn_rlz.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_age.setCompoundDrawables(null, null, null, bDrawable);
			btnType = 5;
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			dataId = 0;
			btn_all.setText("全部区域");
			sortType = 1;
			getRLZData();
			break;
		// Sort toggle for report 5. dataId is left as it is, so the reordered list keeps the
		// picked area.
		case R.id.rlz_doing:
			if (sortType == 1) {
				sortType = 2;
				rlz_img.setImageDrawable(getResources().getDrawable(R.drawable.d3));
			} else {
				sortType = 1;
				rlz_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}
			changeType = 0;
			getRLZData();
			break;
		// Report 6 resets the view to company but keeps the current sortType, which its request
		// does not send.
		case R.id.btn_age:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.VISIBLE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			btn_rlz.setCompoundDrawables(null, null, null, bDrawable);
			btn_age.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			btnType = 6;
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			getAGEData();
			break;
		// Sort toggle for report 7. It also redraws the third group's tab underlines, which the
		// other sort toggles do not do.
		case R.id.koukuan_doing:
			btn_koukuan.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_pinzhi.setCompoundDrawables(null, null, null, bDrawable);
			btn_tousu.setCompoundDrawables(null, null, null, bDrawable);
			btn_wymyd.setCompoundDrawables(null, null, null, bDrawable);
			if (sortType == 1) {
				sortType = 2;
				koukuan_img.setImageDrawable(getResources().getDrawable(R.drawable.d3));
			} else {
				sortType = 1;
				koukuan_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}
			changeType = 0;
			getKKData();
			break;
			
		// Selects report 7 from inside the third group, with view and sort reset.
		case R.id.btn_koukuan:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.VISIBLE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			btn_koukuan.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_pinzhi.setCompoundDrawables(null, null, null, bDrawable);
			btn_tousu.setCompoundDrawables(null, null, null, bDrawable);
			btn_wymyd.setCompoundDrawables(null, null, null, bDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			btnType = 7;
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			getKKData();
			break;
			
		// Report 8 starts on the first role tab (roleType 3), column type 2 and the 品管整改单 heading.
		// The role tab underlines are reset along with it.
		case R.id.btn_pinzhi:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.VISIBLE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.GONE);
			btn_koukuan.setCompoundDrawables(null, null, null, bDrawable);
			btn_pinzhi.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_tousu.setCompoundDrawables(null, null, null, bDrawable);
			btn_wymyd.setCompoundDrawables(null, null, null, bDrawable);
			btn_pinguan.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_wuye.setCompoundDrawables(null, null, null, bDrawable);
			btn_shangji.setCompoundDrawables(null, null, null, bDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			btnType = 8;
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			type = 2;
			roleType = 3;
			pinzhi_name.setText("品管整改单");
			getPZData();
			break;
		// Two-column header. Trace from type 2: a tap gives type 1, sort 1 and arrows d2/d1; the
		// next tap gives sort 2 and d3/d1; the next gives sort 1 and d2/d1. In every branch the
		// other column shows d1.
		case R.id.pinzhi_doing1:
			if(type == 2){
				type = 1;
				sortType = 1;
				pinzhi_img1.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				pinzhi_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
			}else if(sortType == 1){
				sortType = 2;
				pinzhi_img1.setImageDrawable(getResources().getDrawable(R.drawable.d3));
				pinzhi_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
			} else if(sortType == 2){
				sortType = 1;
				pinzhi_img1.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				pinzhi_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
			}
			changeType = 0;
			getPZData();
			break;
			
		// Mirror of pinzhi_doing1 for column 2. From type 1 it switches to type 2 with sort 1;
		// otherwise it flips the sort.
		case R.id.pinzhi_doing2:
			if(type == 1){
				type = 2;
				sortType = 1;
				pinzhi_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				pinzhi_img2.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}else if(sortType == 1){
				sortType = 2;
				pinzhi_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				pinzhi_img2.setImageDrawable(getResources().getDrawable(R.drawable.d3));
			} else if(sortType == 2){
				sortType = 1;
				pinzhi_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				pinzhi_img2.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}
			changeType = 0;
			getPZData();
			break;
			
		// Role tabs keep report 8 but change roleType and the heading, and reset period, view,
		// sort and column before reloading. The three branches differ only in underline, heading
		// and roleType (3, 4 or 2).
		case R.id.btn_pinguan:
			btn_pinguan.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_wuye.setCompoundDrawables(null, null, null, bDrawable);
			btn_shangji.setCompoundDrawables(null, null, null, bDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			pinzhi_name.setText("品管整改单");
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			type = 2;
			roleType = 3;
			getPZData();
			break;
		case R.id.btn_wuye:
			btn_pinguan.setCompoundDrawables(null, null, null, bDrawable);
			btn_wuye.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_shangji.setCompoundDrawables(null, null, null, bDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			pinzhi_name.setText("物业整改单");
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			type = 2;
			roleType = 4;
			getPZData();
			break;
		case R.id.btn_shangji:
			btn_pinguan.setCompoundDrawables(null, null, null, bDrawable);
			btn_wuye.setCompoundDrawables(null, null, null, bDrawable);
			btn_shangji.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			pinzhi_name.setText("上级整改单");
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			type = 2;
			roleType = 2;
			getPZData();
			break;
			
		// Report 9 starts with type 1, while report 8 starts with type 2. The type field is
		// shared, so each report button sets it explicitly.
		case R.id.btn_tousu:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.VISIBLE);
			ly_wymyd.setVisibility(View.GONE);
			btn_koukuan.setCompoundDrawables(null, null, null, bDrawable);
			btn_pinzhi.setCompoundDrawables(null, null, null, bDrawable);
			btn_tousu.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_wymyd.setCompoundDrawables(null, null, null, bDrawable);
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			ly_btn.setVisibility(View.VISIBLE);
			btn_all.setVisibility(View.GONE);
			btnType = 9;
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			type = 1;
			getTSData();
			break;
		// Same two-column logic as the report 8 header, here driving type and sortType for report
		// 9.
		case R.id.tousu_doing1:
			if(type == 2){
				type = 1;
				sortType = 1;
				tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
			}else if(sortType == 1){
				sortType = 2;
				tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d3));
				tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
			} else if(sortType == 2){
				sortType = 1;
				tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
			}
			changeType = 0;
			getTSData();
			break;
			
		case R.id.tousu_doing2:
			if(type == 1){
				type = 2;
				sortType = 1;
				tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}else if(sortType == 1){
				sortType = 2;
				tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d3));
			} else if(sortType == 2){
				sortType = 1;
				tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}
			changeType = 0;
			getTSData();
			break;
			
			
		// Report 10 opens in view 1 with the score panel shown and the company/area row hidden.
		// Its own three view buttons take the place of that row.
		case R.id.btn_wymyd:
			ly_wsjc.setVisibility(View.GONE);
			ly_zybb.setVisibility(View.GONE);
			ly_chdj.setVisibility(View.GONE);
			ly_xcxc.setVisibility(View.GONE);
			ly_rlz.setVisibility(View.GONE);
			ly_age.setVisibility(View.GONE);
			ly_koukuan.setVisibility(View.GONE);
			ly_pinzhi.setVisibility(View.GONE);
			ly_tousu.setVisibility(View.GONE);
			ly_wymyd.setVisibility(View.VISIBLE);
			ly_score.setVisibility(View.VISIBLE);
			ly_gszhmyd.setVisibility(View.VISIBLE);
			ly_xmpm.setVisibility(View.GONE);
			btn_koukuan.setCompoundDrawables(null, null, null, bDrawable);
			btn_pinzhi.setCompoundDrawables(null, null, null, bDrawable);
			btn_tousu.setCompoundDrawables(null, null, null, bDrawable);
			btn_wymyd.setCompoundDrawables(null, null, null, bottomDrawable);
			ly_btn.setVisibility(View.GONE);
			btn_all.setVisibility(View.GONE);
			wymyd_btn_gszhmyd.setTextColor(getResources().getColor(R.color.white));
			wymyd_btn_xmpm.setTextColor(getResources().getColor(R.color.biaotilan));
			wymyd_btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
			wymyd_btn_gszhmyd.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
			wymyd_btn_xmpm.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			wymyd_btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			btnType = 10;
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			getWYMYDData();
			break;
		// View 1 of report 10: the score and registered count are visible and the ranking header
		// panel is hidden.
		case R.id.wymyd_btn_gszhmyd:
			ly_wymyd.setVisibility(View.VISIBLE);
			ly_score.setVisibility(View.VISIBLE);
			ly_gszhmyd.setVisibility(View.VISIBLE);
			ly_xmpm.setVisibility(View.GONE);
			wymyd_btn_gszhmyd.setTextColor(getResources().getColor(R.color.white));
			wymyd_btn_xmpm.setTextColor(getResources().getColor(R.color.biaotilan));
			wymyd_btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
			wymyd_btn_gszhmyd.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
			wymyd_btn_xmpm.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			wymyd_btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			sortType = 1;
			getWYMYDData();
			break;
		// View 2 of report 10 uses lookType 2, with the score panel hidden and the heading 项目名称.
		case R.id.wymyd_btn_xmpm:
			ly_wymyd.setVisibility(View.VISIBLE);
			ly_score.setVisibility(View.GONE);
			ly_gszhmyd.setVisibility(View.GONE);
			ly_xmpm.setVisibility(View.VISIBLE);
			wymyd_btn_gszhmyd.setTextColor(getResources().getColor(R.color.biaotilan));
			wymyd_btn_xmpm.setTextColor(getResources().getColor(R.color.white));
			wymyd_btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
			wymyd_btn_gszhmyd.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			wymyd_btn_xmpm.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
			wymyd_btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			xmpm_name.setText("项目名称");
			HappyApp.islookType = 1;
			dateQuery = "";
			changeType = 0;
			lookType = 2;
			sortType = 1;
			getWYMYDData();
			break;
		// View 3 of report 10 uses lookType 3 and sets the global flag to 2. Only in this view do
		// rows open WYDeptActivity.
		case R.id.wymyd_btn_qy:
			ly_wymyd.setVisibility(View.VISIBLE);
			ly_score.setVisibility(View.GONE);
			ly_gszhmyd.setVisibility(View.GONE);
			ly_xmpm.setVisibility(View.VISIBLE);
			wymyd_btn_gszhmyd.setTextColor(getResources().getColor(R.color.biaotilan));
			wymyd_btn_xmpm.setTextColor(getResources().getColor(R.color.biaotilan));
			wymyd_btn_qy.setTextColor(getResources().getColor(R.color.white));
			wymyd_btn_gszhmyd.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			wymyd_btn_xmpm.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			wymyd_btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
			xmpm_name.setText("区域名称");
			HappyApp.islookType = 2;
			dateQuery = "";
			changeType = 0;
			lookType = 3;
			sortType = 1;
			getWYMYDData();
			break;
		// Sort toggle for views 2 and 3 of report 10. It keeps the current lookType.
		case R.id.xmpm_doing:
			if (sortType == 1) {
				sortType = 2;
				xmpm_img.setImageDrawable(getResources().getDrawable(R.drawable.d3));
			} else {
				sortType = 1;
				xmpm_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}
			changeType = 0;
			getWYMYDData();
			break;
		// Opens DengJiActivity for the period currently shown.
		case R.id.btn_dengji:
			Intent intent1 = new Intent(JLGuanliMainActivity.this,DengJiActivity.class);
			intent1.putExtra("dateQuery", ""+dateQuery);
			JLGuanliMainActivity.this.startActivity(intent1);
			break;
		// Steps the period with changeType -1 and reloads whichever report btnType names; at most
		// one check matches. For example, while a period is shown, the request sends its dateQuery
		// with -1, and the reply replaces dateQuery with the period it covers.
		case R.id.btn_up:
			changeType = -1;
			if(btnType == 1){
				getWSJCData();
			}
			if(btnType == 2){
				getZYBBData();
			}
			if(btnType == 3){
				getCHDJData();
			}
			if(btnType == 4){
				getXCXCData();
			}
			if(btnType == 5){
				getRLZData();
			}
			if(btnType == 6){
				getAGEData();
			}
			if(btnType == 7){
				getKKData();
			}
			if(btnType == 8){
				getPZData();
			}
			if(btnType == 9){
				getTSData();
			}
			if(btnType == 10){
				getWYMYDData();
			}
			if(btnType == 11){
				getBMPHDData();
			}
			break;
		// Same as btn_up, but with changeType 1.
		case R.id.btn_down:
			changeType = 1;
			if(btnType == 1){
				getWSJCData();
			}
			if(btnType == 2){
				getZYBBData();
			}
			if(btnType == 3){
				getCHDJData();
			}
			if(btnType == 4){
				getXCXCData();
			}
			if(btnType == 5){
				getRLZData();
			}
			if(btnType == 6){
				getAGEData();
			}
			if(btnType == 7){
				getKKData();
			}
			if(btnType == 8){
				getPZData();
			}
			if(btnType == 9){
				getTSData();
			}
			if(btnType == 10){
				getWYMYDData();
			}
			if(btnType == 11){
				getBMPHDData();
			}
			break;
		// Company view: sets lookType 1, relabels the first column and reloads, but only for
		// reports 1, 2, 6, 7, 8, 9 and 11. For reports 3, 4, 5 and 10 the fields change without a
		// request, and those reports hide this row.
		case R.id.btn_gs:
			btn_gs.setTextColor(getResources().getColor(R.color.white));
	        btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			changeType = 0;
			lookType = 1;
			HappyApp.islookType = 1;
			if(btnType == 1){
				wsjc_name.setText("项目名称");
				getWSJCData();
			}
			if(btnType == 2){
				zybb_name.setText("项目名称");
				getZYBBData();
			}
			if(btnType == 6){
				age_name.setText("项目名称");
				getAGEData();
			}
			if(btnType == 7){
				koukuan_name.setText("项目名称");
				getKKData();
			}
			if(btnType == 8){
				pz_name.setText("项目名称");
				getPZData();
			}
			if(btnType == 9){
				tousu_name.setText("项目名称");
				getTSData();
			}
			if(btnType == 11){
				// For report 11 the company view shows the score columns and the registered total
				// line.
				bmphd_name1.setText("评分项");
				bmphd_name2.setText("平均得分");
				bmphd_tv_sum.setVisibility(View.VISIBLE);
				getBMPHDData();
			}
			break;
		// Area view: sets lookType 2 and the global flag 2 and relabels the first column 区域名称, for
		// the same reports as btn_gs.
		case R.id.btn_qy:
			btn_gs.setTextColor(getResources().getColor(R.color.biaotilan));
	        btn_qy.setTextColor(getResources().getColor(R.color.white));
	        btn_gs.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
	        btn_qy.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
			changeType = 0;
			lookType = 2;
			HappyApp.islookType = 2;
			if(btnType == 1){
				wsjc_name.setText("区域名称");
				getWSJCData();
			}
			if(btnType == 2){
				zybb_name.setText("区域名称");
				getZYBBData();
			}
			if(btnType == 6){
				age_name.setText("区域名称");
				getAGEData();
			}
			if(btnType == 7){
				koukuan_name.setText("区域名称");
				getKKData();
			}
			if(btnType == 8){
				pz_name.setText("区域名称");
				getPZData();
			}
			if(btnType == 9){
				tousu_name.setText("区域名称");
				getTSData();
			}
			if(btnType == 11){
				// For report 11 the area view relabels the columns to area and registered count
				// and hides the total line.
				bmphd_name1.setText("区域名称");
				bmphd_name2.setText("已登记（份）");
				bmphd_tv_sum.setVisibility(View.GONE);
				getBMPHDData();
			}
			break;

		default:
			break;
		}
	}
	/**
	 * True for two seconds after the first back press; mHandler clears it.
	 */
	private boolean isExit;
	//退出
	public void exit() {
		// The first press only warns and schedules the reset. A second press within the window
		// turns off auto-login and goes to the login screen.
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出系统", Toast.LENGTH_SHORT).show();
			// Any message reaching mHandler clears the flag. The 2000 ms delay sets the length of
			// the double-press window.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// 禁用自动登录
			cancelAutoLogin();
			ExitApp.getInstance().clear();
			// The login screen is started after ExitApp is cleared and before this activity
			// finishes.
			startActivity(new Intent(JLGuanliMainActivity.this, LoginActivity.class));
			finish();
		}
	}
	/**
	 * Looks up the signed-in user's row in the user table of the chidao database. If the row is
	 * there, it sets autoLogin to 0 through DbHelper; the query itself only confirms that the row
	 * exists.
	 */
	private void cancelAutoLogin() {
		// Reads the user name from the IndexInfo stored under the key user in HappyApp.userInfo,
		// so a signed-in session has to be present.
		String userName = ((IndexInfo) HappyApp.userInfo.get("user")).getUserName();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("autoLogin", 0);
		DatabaseHelper dbHelper = new DatabaseHelper(this, "chidao");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query(
				"user",
				new String[] { "userName" },
				"userName=?",
				new String[] { userName },
				null, null, null, null);
		// The update runs only when a matching row with a non-null userName is found. With no
		// matching row, nothing is written.
		if (cursor != null && cursor.moveToFirst()) {
			String userNameCurrentStr = cursor.getString(cursor.getColumnIndex("userName"));
			if (userNameCurrentStr != null) {
				DbHelper.update(JLGuanliMainActivity.this, "user", map, "userName=?", new String[] { userName });
			}
		}
		if (!cursor.isClosed()) {
			cursor.close();
		}
		db.close();
	}
	/**
	 * Its only job is to clear isExit when the delayed message sent by exit() arrives.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	
	/**
	 * Shows the picker at the bottom of main_ry and dims the window to 30% opacity. The dismiss
	 * listener restores full opacity however the popup closes, in addition to the explicit resets
	 * in the button and item handlers.
	 */
	private void setPop() {
		if (popWindow == null) {
			return;
		}

		// A focusable popup with a background drawable can be closed by a touch outside it or by
		// the back key.
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

		// The back key is routed to the double-press exit instead of to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, keyEvent);
		}
	}
}
