/*
 * Shows a paged list of items for the department whose deptId arrives in the launching Intent,
 * loaded from "/tousuQuyuDetails" and optionally filtered by a year-month picked in a wheel
 * dialog. getData loads the first 10 rows into handler, which fills the shared standardList, sets
 * the titles and the red count, and installs the pull-to-refresh and load-more callbacks;
 * moreHandler appends later pages. Praise toggles and replies post to "/praiseAdd" and
 * "/commentAdd", and their handlers call refresh, which reloads every loaded row in one request
 * into handler1. onResume calls getData until a first load succeeds and refresh after that.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.tousu;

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
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener for the two date tabs only; the back button has its own listener
 * (backPage). Every network result comes back through one of the Handler fields, which run on the
 * main thread and touch the views directly.
 */
public class JLTSDeptActivity extends Activity implements OnClickListener {

    /**
     * Replaced from the Intent extras in onCreate and sent as "deptId" with every list request.
     */
    private String deptId = "0";
    private TextView topTitle;
    private RadioButton backButton;
    private TextView jianchaShiduan;
    private LinearLayout ly_title, ly_date;
    private RefreshListView standard_listview;
    private LinearLayout loadImgLinear;// 菊花
    private JLTSDeptAdapter adapter;
    private TextView wjcSum;// 未整改

    private TextView zg_main_month;
    private TextView zg_main_now;
    private Dialog dialog; // 时间对话框
    /**
     * Bounds of the year wheel. A wheel index is the year minus START_YEAR: 2024 is index 104, and
     * getDateStr adds START_YEAR back.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    /**
     * Set to "" by the current-period tab and to a "yyyy-MM" string by the dialog's confirm
     * button. It is sent unchanged by getData, refresh, pull-to-refresh and load-more, so all of
     * them use the same filter.
     */
    private String dateQuery = "";

    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Set to "1" or "2" in zanClick. praiseHandler reads this field again when the response
     * arrives to choose its toast.
     */
    private String doType = "0";
    /**
     * Shared by the praise and reply flows: replyClick stores it before the popup opens, and
     * sendSubmit reads it later when the user presses send.
     */
    private long dataId = 0;
    /**
     * Sent as "type" with both the praise and the comment requests; nothing in this class changes
     * it.
     */
    private int type = 2;
    private List<NewJianChaItem> standardList = null;
    /**
     * Page number of the last loaded page. refresh multiplies it by 10 to reload every row seen so
     * far in a single request.
     */
    private int currentPage = 1;
    /**
     * Only set by the first-load handler; more() compares it with currentPage.
     */
    private int pageCount;
    /**
     * The two underline drawables are swapped between the tabs: bottomDrawable marks the selected
     * tab and bDrawable the other one.
     */
    private Drawable bottomDrawable, bDrawable;
    private Button sendButton;
    /**
     * Inflated once in onCreate and reused by every popup, so the EditText keeps its text between
     * shows until reviewHandler clears it.
     */
    private View leaveMessageView = null;
    private PopupWindow leaveMessagePopup;
    private EditText MessageEdit;

    /**
     * Stays false until handler receives its first non-null result. onResume uses it to choose
     * between a first-page load and a reload that keeps the paging depth.
     */
    private boolean flag = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (flag) {
            refresh();
        } else {
            getData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with ExitApp.
        ExitApp.getInstance().addActivity(this);
        // A window feature must be requested before setContentView, and the custom title layout
        // can only be set after it; Android throws if a feature is requested once content has been
        // added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_zg_dept);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        sendButton = (Button) findViewById(R.id.top_caozuo);
        // The title bar's action button is hidden on this screen.
        sendButton.setVisibility(View.INVISIBLE);
        leaveMessageView = getLayoutInflater().inflate(
                R.layout.leave_message_popup, null);

        /* 设置日期样式 */
        Drawable drawable = getResources().getDrawable(R.drawable.heng);
        bottomDrawable = drawable;
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                bottomDrawable.getMinimumHeight());
        // The gray variant marks the unselected tab; its bounds are set for the same reason as the
        // first drawable.
        Drawable drawable_gray = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable = drawable_gray;
        drawable_gray.setBounds(0, 0, drawable_gray.getMinimumWidth(),
                bDrawable.getMinimumHeight());

        // finish() does not stop onCreate, so without extras the rest of the setup still runs and
        // deptId keeps its default "0".
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            deptId = getIntent().getExtras().getString("deptId");
        }
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        jianchaShiduan = (TextView) findViewById(R.id.jianchaShiduan);
        ly_title = (LinearLayout) findViewById(R.id.ly_title);
        ly_date = (LinearLayout) findViewById(R.id.ly_date);
        wjcSum = (TextView) findViewById(R.id.wjcSum);
        // This screen hides the title row and shows the date tabs and the count.
        ly_title.setVisibility(View.GONE);
        ly_date.setVisibility(View.VISIBLE);
        wjcSum.setVisibility(View.VISIBLE);

        zg_main_now = (TextView) findViewById(R.id.zg_main_now);
        zg_main_month = (TextView) findViewById(R.id.zg_main_month);
        zg_main_now.setOnClickListener(this);
        zg_main_month.setOnClickListener(this);

        standard_listview = (RefreshListView) findViewById(R.id.gongzuozhiyin_listview_lv);

        // The adapter holds this same list instance. Every handler clears or appends to it in
        // place and then calls notifyDataSetChanged, so the field must never be given a new list.
        standardList = new ArrayList<NewJianChaItem>();
        adapter = new JLTSDeptAdapter(this, standardList);
        event();
    }

    private void event() {
        // zanClick sends doType "2" when the item's isPraise is 1 and "1" otherwise; ysClick does
        // nothing; replyClick records the item's dataId and opens the reply popup with no text.
        adapter.setOperJLTsDeptClickListener(new JLTSDeptAdapter.operJLTsDeptClick() {
            @Override
            public void zanClick(View v, NewJianChaItem newItem) {
                if (newItem.getIsPraise() == 1) {
                    dataId = newItem.getDataId();
                    doType = "2";
                } else {
                    dataId = newItem.getDataId();
                    doType = "1";
                }
                praiseOrCancel(dataId, doType);
            }

            @Override
            public void ysClick(View v, long detailId) {

            }

            @Override
            public void replyClick(View v, NewJianChaItem newItem) {
                dataId = newItem.getDataId();
                showleaveMessagePopup(null);

            }
        });
    }

    // 获取数据
    private void getData() {
        // The loading spinner is hidden again by handler in both its success and its error branch.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> parMap = new HashMap<String, String>();
        // The first load asks for 10 rows and sends no currentPage, so the page number comes from
        // the response.
        parMap.put("pageSize", "10");
        parMap.put("deptId", deptId);
        parMap.put("dateQuery", dateQuery);

        // The result is delivered to handler, which reads either a "result" object or "errorNum"
        // and "msg" from the message bundle.
        AsyncHttpHelper<NewJianChaList> asyncHttpHelper = new AsyncHttpHelper<NewJianChaList>(
                this, handler, "/tousuQuyuDetails", NewJianChaList.class,
                parMap);
        asyncHttpHelper.doGet();
    }

    // 请求后台数据成功后，对页面的一些控件进行赋值
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Hidden before the branch so the spinner also disappears when the request fails.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            NewJianChaList resultCode = (NewJianChaList) bundle
                    .getSerializable("result");
            // A null result means the request failed; the bundle then carries the error number and
            // text used by alarmError.
            if (resultCode == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgs = bundle.getString("msg");
                alarmError(errorNum, msgs);
            } else {
                if (standardList != null) {
                    standardList.clear();
                }
                // The department name fills the top title and jianchaShiduan, and is also stored
                // in the static HappyApp.ZG_DEPT_NAME.
                topTitle.setText(resultCode.getDeptName());
                flag = true;
                // currentPage and pageCount are reset here, currentPage also in moreHandler and by
                // pull-to-refresh. handler1 leaves them alone, so a reload keeps the current paging.
                currentPage = resultCode.getCurrentPage();
                pageCount = resultCode.getPageCount();
                // The count is rendered in red through an HTML font tag parsed by Html.fromHtml.
                wjcSum.setText(Html.fromHtml("未整改："
                        + "<font color='#ff0000'>" + resultCode.getWjcSum()
                        + "</font>"));
                jianchaShiduan.setText(resultCode.getDeptName());
                HappyApp.ZG_DEPT_NAME = resultCode.getDeptName();
                standardList.addAll(resultCode.getJianchaList());
                // The adapter and the refresh listener are set again on every successful
                // first-page load, for example after each tab or month change.
                standard_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                standard_listview
                        .setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                            @Override
                            public Object refreshing() {
                                Map<String, String> parMap = new HashMap<String, String>();
                                parMap.put("pageSize", "10");
                                parMap.put("deptId", deptId);
                                parMap.put("dateQuery", dateQuery);
                                parMap.put("symbol", "1");
                                parMap.put("currentPage", "1");
                                String result = HttpHelper.getInstance().doPost(
                                        "/tousuQuyuDetails", parMap);
                                if ("login".equals(result)) {
                                    Looper.prepare();
                                    LoginHandler loginHandler = new LoginHandler();
                                    LoginHandler.activity = JLTSDeptActivity.this;
                                    loginHandler.obtainMessage().sendToTarget();
                                    Looper.loop();
                                }
                                return result;
                            }

                            @Override
                            public void refreshed(Object obj) {
                                NewJianChaList newJCList;
                                String result = (String) obj;
                                JsonDataParser<NewJianChaList> dataParser = new JsonDataParser<NewJianChaList>(); // 解析json
                                newJCList = dataParser.parse(result,
                                        NewJianChaList.class);
                                if (newJCList == null) {
                                    return;
                                } else {
                                    if ("000000".equals(newJCList.getCode())) {
                                        List<NewJianChaItem> newList = newJCList
                                                .getJianchaList();
                                        if (newList != null && newList.size() > 0) {
                                            standardList.clear();
                                            standardList.addAll(newList);
                                            currentPage = 1;
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        DialogUtil.showDialog(
                                                JLTSDeptActivity.this,
                                                newJCList, false);
                                    }
                                }

                            }

                            @Override
                            public void more() {
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("symbol", "2");
                                if (currentPage >= pageCount) {
                                    map.put("currentPage", "" + (pageCount + 1));
                                } else {
                                    map.put("currentPage", ""
                                            + (currentPage + 1));
                                }
                                map.put("pageSize", "10");
                                map.put("deptId", deptId);
                                map.put("dateQuery", dateQuery);

                                AsyncHttpHelper<NewJianChaList> http = new AsyncHttpHelper<NewJianChaList>(
                                        JLTSDeptActivity.this, moreHandler,
                                        "/tousuQuyuDetails",
                                        NewJianChaList.class, map);
                                http.doGet();
                            }
                        });
            }
        }
    };

    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // finishFootView is called in both branches, so the footer always leaves its loading
            // state.
            Bundle bundle = msg.getData();
            NewJianChaList resultCode = (NewJianChaList) bundle
                    .getSerializable("result");
            if (resultCode == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgs = bundle.getString("msg");
                alarmError(errorNum, msgs);
                standard_listview.finishFootView();
            } else {
                // currentPage is taken from the response rather than incremented here. An empty or
                // null page updates the number but appends no rows.
                currentPage = resultCode.getCurrentPage();
                if (resultCode.getJianchaList() != null && resultCode.getJianchaList().size() > 0) {
                    standardList.addAll(resultCode.getJianchaList());
                    adapter.notifyDataSetChanged();
                }
                standard_listview.finishFootView();
            }
        }
    };

    // 点赞或取消点赞
    public void praiseOrCancel(long dataId, String doType) {
        // Util.isFastDoubleClick drops a click that comes too soon after the previous one, so no
        // request is sent.
        if (Util.isFastDoubleClick()) {
            return;
        }
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("dataId", dataId + "");
        parMap.put("doType", doType + "");
        parMap.put("type", type + "");

        AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(
                this, praiseHandler, "/praiseAdd", Empty_.class,
                parMap);
        asyncHttpHelper.doGet();
    }

	@SuppressWarnings("unused")
	private Handler ysHandler = new Handler() {
        @SuppressWarnings("unchecked")
        
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            Empty_ resultCode = (Empty_) bundle.getSerializable("result");
            if (resultCode == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgs = bundle.getString("msg");
                alarmError(errorNum, msgs);
            } else {
                Toast.makeText(JLTSDeptActivity.this, "验视成功", Toast.LENGTH_SHORT).show();
                refresh();
            }
        }
    };

    // 点赞成功后进行数据的刷新
    private Handler praiseHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ resultCode = (Empty_)bundle.getSerializable("result");
			if(resultCode == null){
				int errorNum = bundle.getInt("errorNum");
				String msgs = bundle.getString("msg");
				alarmError(errorNum,msgs);
			}else{
			    if (doType.equals("2")) {
			        Toast.makeText(JLTSDeptActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
			    } else if (doType.equals("1")) {
			        Toast.makeText(JLTSDeptActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
			    }
			    refresh();
			}
		}
	};

	/**
	 * showleaveMessagePopup:(填写留言意见对话框).
	 * @param content 回复的类容
	 */
	public void showleaveMessagePopup(String content) {
		// The EditText is looked up in the reused leaveMessageView; focusing it, moving the caret
		// to the end and toggling the soft input bring up the keyboard on the existing text.
		MessageEdit = (EditText)leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(content);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(
	            Context.INPUT_METHOD_SERVICE);
	    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button send = (Button)leaveMessageView.findViewById(R.id.sendBtn);
		// Empty text shows a dialog and keeps the popup open. Otherwise the popup is dismissed
		// before sendSubmit runs.
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String messageContent = MessageEdit.getText().toString();
				if(messageContent != null && messageContent.length() != 0){
					leaveMessagePopup.dismiss();
					sendSubmit(messageContent);
				}else{
					selfOnlyDialog = new SelfOnlyDialog(JLTSDeptActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}
			}
		});
		// A new PopupWindow wraps the same inflated view on every call, full width and as tall as
		// its content.
		leaveMessagePopup = new PopupWindow(leaveMessageView,LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		// ADJUST_RESIZE lets the soft keyboard resize the popup's window instead of covering the
		// input.
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// backButton is only used as the anchor view for the window; the popup is placed at the
		// bottom of the screen.
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}
    
    /**
     * sendSubmit:(发布回复).
     * @param messageContent
     */
    private void sendSubmit(String messageContent) {
        // Same double-click guard as praiseOrCancel. The soft keyboard is toggled off and the
        // comment is posted with the dataId stored by replyClick.
        if(Util.isFastDoubleClick()){
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("dataId", dataId+"");
        parMap.put("content", messageContent);
        parMap.put("type", type+"");
        AsyncHttpHelper<ReplyList> asyncHttpHelper = new AsyncHttpHelper<ReplyList>(
                this, reviewHandler, "/commentAdd", ReplyList.class,
                parMap);
        asyncHttpHelper.doGet();
        
    }
    
    // 发布回复之后进行数据的刷新
    @SuppressWarnings("rawtypes")
    private Handler reviewHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList resultCode = (ReplyList)bundle.getSerializable("result");
			if(resultCode == null){
				int errorNum = bundle.getInt("errorNum");
				String msgs = bundle.getString("msg");
				alarmError(errorNum,msgs);
			}else{
				Toast.makeText(JLTSDeptActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
				MessageEdit.setText("");
				refresh();
			}
		}
	};

	// 数据的刷新成功后进行页面的赋值
    private void refresh() {
        // Reloads every row seen so far in one request: with currentPage 3 it sends pageSize 30
        // and no page number. The result goes to handler1.
        int nowCount = currentPage * 10;
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> parMap = new HashMap<String, String>();
        parMap.put("pageSize", nowCount + "");
        parMap.put("deptId", deptId);
        parMap.put("dateQuery", dateQuery);

        AsyncHttpHelper<NewJianChaList> asyncHttpHelper = new AsyncHttpHelper<NewJianChaList>(
                this, handler1, "/tousuQuyuDetails", NewJianChaList.class,
                parMap);
        asyncHttpHelper.doGet();
    }

    // 刷新之后，对页面的一些控件进行赋值
    @SuppressWarnings("rawtypes")
	private Handler handler1 = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Replaces the rows and updates the count, but leaves the title, the listeners and the
            // paging fields as they were. Unlike handler, it checks the list for null before
            // adding it.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            NewJianChaList resultCode = (NewJianChaList) bundle
                    .getSerializable("result");
            if (resultCode == null) {
                int errorNum = bundle.getInt("errorNum");
                String msgs = bundle.getString("msg");
                alarmError(errorNum, msgs);
            } else {
                if (standardList != null) {
                    standardList.clear();
                }
                wjcSum.setText(Html.fromHtml("未整改："
                        + "<font color='#ff0000'>" + resultCode.getWjcSum()
                        + "</font>"));
                if (resultCode.getJianchaList() != null) {
                    standardList.addAll(resultCode.getJianchaList());
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    // 提示错误信息
    public void alarmError(int errorNum, String msg) {
        // Error number 3 only shows the message. Error number 4 shows it and opens LoginActivity
        // when the user confirms. Any other number shows nothing.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(JLTSDeptActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(JLTSDeptActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(JLTSDeptActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();

        }

    }

    // 左上角的返回按钮点击时的监听
    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zg_main_now:
                dateQuery = "";
                zg_main_month.setText("选择月份＞＞");
                zg_main_now.setCompoundDrawables(null, null, null,
                        bottomDrawable);
                zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
                getData();
                break;
            case R.id.zg_main_month:
                zg_main_now.setCompoundDrawables(null, null, null, bDrawable);
                zg_main_month.setCompoundDrawables(null, null, null,
                        bottomDrawable);
                showdate();
                break;
        }
    }

    /*********************************************时间选择*******************************************************/

    /**
     * 时间对话框
     */
    private void showdate() {
        // The three wheels start on today's date. The month wheel is 0-based like Calendar.MONTH,
        // and the day wheel index is the day minus 1.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // 获取当前年份
        int mMonth = c.get(Calendar.MONTH);// 获取当前月份
        int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

        // 判断大月份和小月份
        final String months_big[] = {"1", "3", "5", "7", "8", "10", "12"};
        final String months_little[] = {"4", "6", "9", "11"};

        final List list_big = Arrays.asList(months_big);
        final List list_little = Arrays.asList(months_little);

        // 设置日期对话框视图
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout_nodate, null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(mYear - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(mMonth);

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(mMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(mMonth + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((mYear % 4 == 0 && mYear % 100 != 0) || mYear % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        wv_day.setCurrentItem(mDay - 1);
        // 设置还未选择时dateDiscription的默认值
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
        dateDiscription.setText("请选择月份");

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                // Rebuilds the day range for the new year with the current month, so only
                // February's length can change here, for example from 28 to 29 when moving to
                // 2024.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                // newValue is the 0-based wheel index, so index 1 is February and uses the
                // leap-year test on the selected year.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0
                            && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };

        // 添加"日"监听
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue,
                                  int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择月份");
            }
        };

        // Each listener only rebuilds the day range and resets the prompt; the chosen date is read
        // once, when confirm is pressed.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
        int textSize = 0;
        // Font sizes come from dimension resources and are written into public WheelView fields.
        // The label size reuses the same dimension as the last-item size.
        textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;

        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = textSize;
        wv_month.NEXT_TEXT_SIZE = textSize;
        wv_year.NEXT_TEXT_SIZE = textSize;

        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = textSize;
        wv_month.LAST_TEXT_SIZE = textSize;
        wv_year.LAST_TEXT_SIZE = textSize;

        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = textSize;
        wv_month.LABEL_SIZE = textSize;
        wv_year.LABEL_SIZE = textSize;

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        // 确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds "yyyy-MM" and ignores the day: year index 104 with month index 2 gives
                // "2024-03". The string becomes both the tab label and dateQuery, and getData
                // reloads page 1 with it.
                String date = getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), false);
                dateDiscription.setText("请选择月份");
                zg_main_month.setText(date + "＞＞");
                dateQuery = date;

                dialog.dismiss();
                getData();
            }
        });
        // 取消
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The content view is set before show(); the window changes below are made after it and
        // move the dialog to the bottom, full width, with no padding.
        dialog.setContentView(view);
        dialog.show();

        // 取消dialog背景边框,也就是dialog背景
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.FILL_PARENT; // 宽度
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Turns wheel indexes into text. With totalStr false it returns "yyyy-MM" with the month
     * padded to two digits. With totalStr true it also sets a Calendar to that date and appends
     * the weekday: year index 104, month 2, day 0 is March 1, 2024, a Friday, giving "2024-03 周五".
     * DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 of weekDays is never read.
     */
    private String getDateStr(int year_inc, int month_inc, int day_inc, boolean totalStr) {
        // 转换时间格式,给月份,日期加0
        DecimalFormat df = new DecimalFormat("00");

        String dateStr = "";

        int year = START_YEAR + year_inc;
        String month = df.format(month_inc + 1);// 此处+1的原因是,月份系统默认从0开始

        dateStr = year + "-" + month;
        if (!totalStr)
            return dateStr;

        Calendar calendar = Calendar.getInstance();
        calendar.set(START_YEAR + year_inc, month_inc, day_inc + 1);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String[] weekDays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        if (dayOfWeek > 0 && dayOfWeek < 8) {
            dateStr = dateStr + " " + weekDays[dayOfWeek];
        }
        return dateStr;
    }
}
