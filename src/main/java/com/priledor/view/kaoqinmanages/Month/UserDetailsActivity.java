/*
 * Shows one person's attendance for a single shift date, lets an editor change the time in each
 * attendance category, and submits the record. onCreate binds the views and the two list adapters
 * in init, then loadInfo reads the launch extras and getData requests the details. handler fills
 * the screen from the reply and stores the shared state: userItem, workHourStr and the
 * compute-type flags. Category rows open an option screen for a result, and onActivityResult swaps
 * in the edited userItem and recomputes the attendance total. The submit button either posts the
 * record directly or first posts an error-handling request and then submits, and the screen closes
 * on success.
 */
package com.priledor.view.kaoqinmanages.Month;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.addapp.pickers.picker.TimePicker;

import com.control.diy.DateUtils;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.ClockList;
import com.belrara.model.Empty_;
import com.belrara.model.KaoqinSetItem;
import com.belrara.model.KaoqinSetList;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.kaoqinmanages.Kaoqin.KaoqinJiJianActivity;
import com.priledor.view.kaoqinmanages.Kaoqin.DakaRecordAdapter;
import com.priledor.view.kaoqinmanages.Kaoqin.KaoqinOptionActivity;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.JiJianListViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员考勤详情
 */
public class UserDetailsActivity extends Activity implements View.OnClickListener {
    private RadioButton backButton;
    private TextView topTitle;
    /**
     * Down-arrow drawable that loadInfo puts at the right of each editable time field when editing
     * is allowed, as a hint that the row opens an editor.
     */
    private Drawable right;
    /**
     * Request code for the KaoqinOptionActivity screens. Results under this code replace userItem
     * and trigger the attendance recomputation in onActivityResult.
     */
    private int RequestCode = 444;
    /**
     * Request code for KaoqinJiJianActivity. A result under this code only refreshes the
     * piece-work section and does not recompute attendance.
     */
    private int RequestCode2 = 555;
    /**
     * dateShift, shiftId and userId come from the launch extras and are sent to the details
     * request. dateShift and shiftId are also sent again with the final submit.
     */
    private String dateShift = "";
    private String shiftId = "";
    private String userId = "";
    private List<KaoqinUserList> userList = new ArrayList<KaoqinUserList>();
    private SelfDialog selfDialog;
    /**
     * Only the value 1 enables the category rows and shows the submit button. A missing extra
     * reads as 0 through Bundle.getInt, which gives the read-only layout.
     */
    private int isAllowEdit = 0;
    /**
     * "0" means the submit button posts the record directly. Any other value first posts to the
     * error endpoint with this id, and Shandler then calls submit.
     */
    private String dataId = "0";
    /**
     * Created once in init and handed to dakaRecordAdapter. The handler clears and refills this
     * same list rather than assigning a new one, so the adapter keeps seeing the current clock
     * records.
     */
    private List<ClockList> clockList;
    private DakaRecordAdapter dakaRecordAdapter;
    /**
     * Backing list owned by jijianAdapter, filled in place from userItem's piece-work list. It is
     * separate from the jijianList field, which only holds the server's list.
     */
    private List<KaoqinSetItem> jijianLists;
    private JiJianListViewAdapter jijianAdapter;

    /**
     * Per-category option lists from the details reply. Each one is passed as the "item" extra to
     * KaoqinOptionActivity for its category. The empty initial lists are replaced when a reply
     * arrives.
     */
    private List<KaoqinSetItem> jiabanList = new ArrayList<KaoqinSetItem>();
    private List<KaoqinSetItem> jiabieList = new ArrayList<KaoqinSetItem>();
    private List<KaoqinSetItem> tiaoxiuList = new ArrayList<KaoqinSetItem>();
    private List<KaoqinSetItem> dinggangList = new ArrayList<KaoqinSetItem>();
    private List<KaoqinSetItem> jijianList = new ArrayList<KaoqinSetItem>();
    private List<KaoqinSetItem> cyvirexJiabanList = new ArrayList<KaoqinSetItem>();
    private List<KaoqinSetItem> kuanggongList = new ArrayList<KaoqinSetItem>();
    /**
     * Base working time in "H:MM" form, split at the first ':' wherever it is used. For example,
     * "8:30" gives 8 hours and 30 minutes, or 30600 seconds in onActivityResult. Every category
     * click and every option result parses it, so it must contain ':' with integers on both sides.
     */
    private String workHourStr = "";
    /**
     * Only the value 1 lets a tap on the attendance time open the time picker. The value is also
     * forwarded to every option screen.
     */
    private int kaoqinComputeType = 1;
    /**
     * Sign factors for the attendance recomputation, as read in onActivityResult: 1 adds the
     * category's time, -1 subtracts it, and any other value ignores it. The same seven flags are
     * forwarded to every option screen.
     */
    private int computeType1 = 0;//加班的计算
    private int computeType2 = 0;//别假的计算
    private int computeType3 = 0;//调休的计算
    private int computeType4 = 0;//定岗的计算
    private int computeType5 = 0;//假放加班的计算
    private int computeType6 = 0;//计件的计算
    private int computeType7 = 0;//旷工的计算

    /********************控件*********************/
    private LinearLayout loadImgLinear, btn_ly_jiaban, btn_ly_jia_jiaban, btn_ly_qingjia, btn_ly_kuanggong, btn_ly_tiaoxiu, btn_ly_dinggang, btn_ly_jijian;
    private TextView tv_name, tv_chuqin_time, tv_jiaban_time, tv_jiaban_description, tv_qingjia_time,tv_jia_jiaban_description,tv_jia_jiaban_time ,
            tv_qingjia_description, tv_kuanggong_time, tv_kuanggong_description, tv_tiaoxiu_time, tv_tiaoxiu_description, tv_dinggang_time, tv_dinggang_description,
            tv_jijian_sum, tv_jijian_total, tv_jijian_description;
    private Button btn_go;
    private ImageView img_avatar;
    private ListView4ScrollView lv_daka, list_jijian;
    private LinearLayout ly_daka, ly_jiaban,ly_jia_jiaban ,ly_qingjia, ly_kuanggong, ly_tiaoxiu, ly_dinggang, ly_jijian;

    /**
     * Divider views that the handler makes visible together with their category rows. The
     * piece-work row has no divider of its own.
     */
    private View jiaban_xian,jia_jiaban_xian, qignjia_xian, tiaoxiu_xian, dinggang_xian, kuanggong_xian;

    /*****************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
        // custom title layout is not applied.
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_user_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        topTitle = (TextView) getWindow().findViewById(R.id.top_title);

        // INVISIBLE keeps the title button's space in the custom title bar while hiding it, unlike
        // GONE.
        Button btnCancel = (Button) getWindow().findViewById(R.id.top_caozuo);
        btnCancel.setText("取消");
        btnCancel.setVisibility(View.INVISIBLE);

        // setCompoundDrawables draws a drawable with its existing bounds, so the bounds are set
        // here once. Without this the arrow would have no size and would not show.
        right = getResources().getDrawable(R.drawable.down);
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());

        // init must run before loadInfo, because loadInfo and the request handler use the views
        // and lists that init creates. event runs last and attaches listeners to the same views.
        init();
        loadInfo();

        event();
    }

    private void loadInfo() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // finish() does not end this method, so the return is what stops the request from being
        // sent without extras.
        if (bundle == null) {
            finish();
            return;
        }
        userId = bundle.getString("userId");
        dateShift = bundle.getString("dateShift");
        shiftId = bundle.getString("shiftId");
        isAllowEdit = bundle.getInt("isAllowEdit");
        dataId = bundle.getString("dataId");

        // Editing toggles the enabled state of the listed category rows, their arrow and the
        // submit button together. Disabled rows ignore taps, so the option screens open only when
        // editing is allowed.
        if (isAllowEdit == 1) {
            btn_ly_jiaban.setEnabled(true);
            tv_jiaban_time.setCompoundDrawables(null, null, right, null);
            btn_ly_qingjia.setEnabled(true);
            tv_qingjia_time.setCompoundDrawables(null, null, right, null);
            btn_ly_kuanggong.setEnabled(true);
            tv_kuanggong_time.setCompoundDrawables(null, null, right, null);
            btn_ly_tiaoxiu.setEnabled(true);
            tv_tiaoxiu_time.setCompoundDrawables(null, null, right, null);
            btn_ly_dinggang.setEnabled(true);
            tv_dinggang_time.setCompoundDrawables(null, null, right, null);
            btn_ly_jijian.setEnabled(true);
            tv_jijian_sum.setCompoundDrawables(null, null, right, null);

            btn_go.setVisibility(View.VISIBLE);
        } else {
            btn_ly_jiaban.setEnabled(false);
            tv_jiaban_time.setCompoundDrawables(null, null, null, null);
            btn_ly_qingjia.setEnabled(false);
            tv_qingjia_time.setCompoundDrawables(null, null, null, null);
            btn_ly_kuanggong.setEnabled(false);
            tv_kuanggong_time.setCompoundDrawables(null, null, null, null);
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

    //获取人员数据
    private void getData() {
        // The overlay stays up until handler receives the reply. The request runs through
        // AsyncHttpHelper, which reports back by a message whose bundle carries "result", or
        // "errorNum" and "msg" when it fails.
        loadImgLinear.setVisibility(View.VISIBLE);
        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", "" + userId);
        params.put("shiftId", shiftId);
        params.put("dateShift", "" + dateShift);
        new AsyncHttpHelper<KaoqinSetList>(UserDetailsActivity.this, handler,
        "/kaoqinDetails", KaoqinSetList.class, params).doGet();

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, because the Handler is created while the activity is
            // constructed. That is why it can update the views directly.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            KaoqinSetList result = (KaoqinSetList) bundle.getSerializable("result");
            // A failed load passes errorNum to alarmError unchanged, so codes other than 3 and 4
            // show no dialog at all. The two submit handlers map every other code to 3 instead.
            if (null == result) {
                int errorNum = bundle.getInt("errorNum");
                String msgError = bundle.getString("msg");
                alarmError(errorNum, msgError);
            } else {
                // The title and the calculation settings from the reply are kept in fields for
                // later clicks and for the recomputation in onActivityResult.
                topTitle.setText(result.getTitle());
                workHourStr = result.getWorkHourStr();
                kaoqinComputeType = result.getKaoqinComputeType();
                computeType1 = result.getComputeType1();
                computeType2 = result.getComputeType2();
                computeType3 = result.getComputeType3();
                computeType4 = result.getComputeType4();
                computeType5 = result.getComputeType5();
                computeType6 = result.getComputeType6();
                computeType7 = result.getComputeType7();

                 /* 加载图片 */
                DisplayImageOptions options = null;
                // The first entry of the user list is the person shown. A sex value of 1 picks the
                // male placeholder, and any other value picks the female one, for the loading,
                // empty-URL and failure images.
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
                ImageLoader.getInstance().displayImage(result.getUserList().get(0).getAvatarUrl(), img_avatar, options);
                tv_name.setText(result.getUserList().get(0).getRealName());

                // Each type id in the reply reveals one category row. 2 is overtime, 3 is leave, 4
                // is time off in lieu, 5 is fixed post, 6 is piece work, 7 is holiday overtime and
                // 9 is absence. The ids that open KaoqinOptionActivity match the "type" extras
                // sent by the row clicks. Other ids are ignored, and rows are only ever made
                // visible here, never hidden.
                for (int i = 0; i < result.getTypeList().size(); i++) {
                    if (result.getTypeList().get(i).getDataId() == 2L) {
                        ly_jiaban.setVisibility(View.VISIBLE);
                        jiaban_xian.setVisibility(View.VISIBLE);
                    } else if (result.getTypeList().get(i).getDataId() == 3L) {
                        ly_qingjia.setVisibility(View.VISIBLE);
                        qignjia_xian.setVisibility(View.VISIBLE);
                    } else if (result.getTypeList().get(i).getDataId() == 4L) {
                        ly_tiaoxiu.setVisibility(View.VISIBLE);
                        tiaoxiu_xian.setVisibility(View.VISIBLE);
                    } else if (result.getTypeList().get(i).getDataId() == 5L) {
                        ly_dinggang.setVisibility(View.VISIBLE);
                        dinggang_xian.setVisibility(View.VISIBLE);
                    } else if (result.getTypeList().get(i).getDataId() == 6L) {
                        ly_jijian.setVisibility(View.VISIBLE);
                    }else if (result.getTypeList().get(i).getDataId() == 7L) {
                        ly_jia_jiaban.setVisibility(View.VISIBLE);
                        jia_jiaban_xian.setVisibility(View.VISIBLE);
                    }else if (result.getTypeList().get(i).getDataId() == 9L) {
                        ly_kuanggong.setVisibility(View.VISIBLE);
                        kuanggong_xian.setVisibility(View.VISIBLE);
                    }
                }
                // userItem becomes the record every later edit and submit works on. It stays null
                // until the first successful load; the category rows show only after it, and the
                // other click handlers return while it is null.
                userItem = result.getUserList().get(0);
                // These lists replace the fields' initial empty lists. The piece-work list comes
                // from the user entry rather than from the top level of the reply.
                jiabanList = result.getJiabanList();

                jiabieList = result.getJiabieList();
                dinggangList = result.getDinggangList();
                tiaoxiuList = result.getTiaoxiuList();
                jijianList = result.getUserList().get(0).getJijianList();
                cyvirexJiabanList = result.getCyvirexJiabanList();
                kuanggongList = result.getKuanggongList();
                //出勤
                if (userItem.getWorkSum1_1() == 0 && userItem.getWorkSum1_2() == 0) {
                    tv_chuqin_time.setText("");
                } else {
                    if (userItem.getWorkSum1_1() == 0) {
                        tv_chuqin_time.setText(userItem.getWorkSum1_2() + "分钟");
                    } else if (userItem.getWorkSum1_2() == 0) {
                        tv_chuqin_time.setText(userItem.getWorkSum1_1() + "小时");
                    } else
                        tv_chuqin_time.setText(userItem.getWorkSum1_1() + "小时" + userItem.getWorkSum1_2() + "分钟");
                }
                //加班
                if (userItem.getWorkSum2_1() == 0 && userItem.getWorkSum2_2() == 0) {
                    tv_jiaban_time.setText("");
                } else {
                    if (userItem.getWorkSum2_1() == 0) {
                        tv_jiaban_time.setText(userItem.getWorkSum2_2() + "分钟" + userItem.getWorkName2());
                    } else if (userItem.getWorkSum2_2() == 0) {
                        tv_jiaban_time.setText(userItem.getWorkSum2_1() + "小时" + userItem.getWorkName2());
                    } else
                        tv_jiaban_time.setText(userItem.getWorkSum2_1() + "小时" + userItem.getWorkSum2_2() + "分钟" + userItem.getWorkName2());
                }
                // A non-empty description is shown as a "备注：" line with the text in a darker
                // colour through Html.fromHtml. An empty or null description hides the line and
                // clears its text.
                if (!TextUtils.isEmpty(userItem.getWorkDescription2())) {
                    tv_jiaban_description.setVisibility(View.VISIBLE);
                    tv_jiaban_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription2() + "</font>"));
                } else {
                    tv_jiaban_description.setVisibility(View.GONE);
                    tv_jiaban_description.setText("");
                }

                //假放加班
                if (userItem.getWorkSum7_1() == 0 && userItem.getWorkSum7_2() == 0) {
                    tv_jia_jiaban_time.setText("");
                } else {
                    if (userItem.getWorkSum7_1() == 0) {
                        tv_jia_jiaban_time.setText(userItem.getWorkSum7_2() + "分钟" + userItem.getWorkName7());
                    } else if (userItem.getWorkSum7_2() == 0) {
                        tv_jia_jiaban_time.setText(userItem.getWorkSum7_1() + "小时" + userItem.getWorkName7());
                    } else
                        tv_jia_jiaban_time.setText(userItem.getWorkSum7_1() + "小时" + userItem.getWorkSum7_2() + "分钟" + userItem.getWorkName7());
                }
                if (!TextUtils.isEmpty(userItem.getWorkDescription7())) {
                    tv_jia_jiaban_description.setVisibility(View.VISIBLE);
                    tv_jia_jiaban_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription7() + "</font>"));
                } else {
                    tv_jia_jiaban_description.setVisibility(View.GONE);
                    tv_jia_jiaban_description.setText("");
                }
                //别假
                if (userItem.getWorkSum3_1() == 0 && userItem.getWorkSum3_2() == 0) {
                    tv_qingjia_time.setText("");
                } else {
                    if (userItem.getWorkSum3_1() == 0) {
                        tv_qingjia_time.setText(userItem.getWorkSum3_2() + "分钟" + userItem.getWorkName3());
                    } else if (userItem.getWorkSum3_2() == 0) {
                        tv_qingjia_time.setText(userItem.getWorkSum3_1() + "小时" + userItem.getWorkName3());
                    } else
                        tv_qingjia_time.setText(userItem.getWorkSum3_1() + "小时" + userItem.getWorkSum3_2() + "分钟" + userItem.getWorkName3());
                }
                if (!TextUtils.isEmpty(userItem.getWorkDescription3())) {
                    tv_qingjia_description.setVisibility(View.VISIBLE);
                    tv_qingjia_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription3() + "</font>"));
                } else {
                    tv_qingjia_description.setVisibility(View.GONE);
                    tv_qingjia_description.setText("");
                }
                //旷工
                if (userItem.getWorkSum9_1() == 0 && userItem.getWorkSum9_2() == 0) {
                    tv_kuanggong_time.setText("");
                } else {
                    if (userItem.getWorkSum9_1() == 0) {
                        tv_kuanggong_time.setText(userItem.getWorkSum9_2() + "分钟" + userItem.getWorkName9());
                    } else if (userItem.getWorkSum9_2() == 0) {
                        tv_kuanggong_time.setText(userItem.getWorkSum9_1() + "小时" + userItem.getWorkName9());
                    } else
                        tv_kuanggong_time.setText(userItem.getWorkSum9_1() + "小时" + userItem.getWorkSum9_2() + "分钟" + userItem.getWorkName9());
                }
                if (!TextUtils.isEmpty(userItem.getWorkDescription9())) {
                    tv_kuanggong_description.setVisibility(View.VISIBLE);
                    tv_kuanggong_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription9() + "</font>"));
                } else {
                    tv_kuanggong_description.setVisibility(View.GONE);
                    tv_kuanggong_description.setText("");
                }
                // 调休
                if (userItem.getWorkSum4_1() == 0 && userItem.getWorkSum4_2() == 0) {
                    tv_tiaoxiu_time.setText("");
                } else {
                    if (userItem.getWorkSum4_1() == 0) {
                        tv_tiaoxiu_time.setText(userItem.getWorkSum4_2() + "分钟" + userItem.getWorkName4());
                    } else if (userItem.getWorkSum4_2() == 0) {
                        tv_tiaoxiu_time.setText(userItem.getWorkSum4_1() + "小时" + userItem.getWorkName4());
                    } else
                        tv_tiaoxiu_time.setText(userItem.getWorkSum4_1() + "小时" + userItem.getWorkSum4_2() + "分钟" + userItem.getWorkName4());
                }
                if (!TextUtils.isEmpty(userItem.getWorkDescription4())) {
                    tv_tiaoxiu_description.setVisibility(View.VISIBLE);
                    tv_tiaoxiu_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription4() + "</font>"));
                } else {
                    tv_tiaoxiu_description.setVisibility(View.GONE);
                    tv_tiaoxiu_description.setText("");
                }
                // 定岗
                if (userItem.getWorkSum5_1() == 0 && userItem.getWorkSum5_2() == 0) {
                    tv_dinggang_time.setText("");
                } else {
                    if (userItem.getWorkSum5_1() == 0) {
                        tv_dinggang_time.setText(userItem.getWorkSum5_2() + "分钟" + userItem.getWorkName5());
                    } else if (userItem.getWorkSum5_2() == 0) {
                        tv_dinggang_time.setText(userItem.getWorkSum5_1() + "小时" + userItem.getWorkName5());
                    } else
                        tv_dinggang_time.setText(userItem.getWorkSum5_1() + "小时" + userItem.getWorkSum5_2() + "分钟" + userItem.getWorkName5());
                }
                if (!TextUtils.isEmpty(userItem.getWorkDescription5())) {
                    tv_dinggang_description.setVisibility(View.VISIBLE);
                    tv_dinggang_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription5() + "</font>"));
                } else {
                    tv_dinggang_description.setVisibility(View.GONE);
                    tv_dinggang_description.setText("");
                }

                // A non-zero piece-work total shows the total, the description and the item list.
                // The rows are copied into jijianLists in place before the adapter is notified. A
                // zero total hides the total and description lines but leaves the list as it was.
                if (userItem.getWorkSum6() != 0) {
                    tv_jijian_total.setVisibility(View.VISIBLE);
                    tv_jijian_description.setVisibility(View.VISIBLE);
                    tv_jijian_sum.setText(Html.fromHtml("总数：<font color = '#333333'>" + userItem.getWorkSum6() + "</font>"));
                    tv_jijian_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription6() + "</font>"));
                    if (jijianLists != null) {
                        jijianLists.clear();
                    }
                    jijianLists.addAll(userItem.getJijianList());
                    list_jijian.setAdapter(jijianAdapter);
                    jijianAdapter.notifyDataSetChanged();
                } else {
                    tv_jijian_total.setVisibility(View.GONE);
                    tv_jijian_description.setVisibility(View.GONE);
                }

                // The clock records are refilled into the list that dakaRecordAdapter already
                // holds. The clock section is hidden when the user entry has no records or a null
                // list.
                if (clockList != null) {
                    clockList.clear();
                }
                if (userItem.getClockList() != null && userItem.getClockList().size() > 0) {
                    ly_daka.setVisibility(View.VISIBLE);
                    clockList.addAll(userItem.getClockList());
                    lv_daka.setAdapter(dakaRecordAdapter);
                    dakaRecordAdapter.notifyDataSetChanged();
                } else {
                    ly_daka.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Receives the reply to the error-endpoint post. Success goes straight on to submit, so the
     * attendance record is posted only after that request has succeeded.
     */
    private Handler Shandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            @SuppressWarnings("unused")
            Empty_ result = (Empty_) bundle.getSerializable("result");
            if (null == result) {
                int errorNum = bundle.getInt("errorNum");
                String msgError = bundle.getString("msg");
                // errorNum 4 (login expired) leads to the login screen; any other failure shows
                // the plain error dialog.
                alarmError(errorNum == 4 ? 4 : 3, msgError);
            } else {
                submit();
            }
        }
    };

    //提交
    private boolean setErrorData() {
        // Posts type "2" with the current dataId and routes the reply to Shandler. The return
        // value is always false, and the button click ignores it.
        loadImgLinear.setVisibility(View.VISIBLE);
        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        params.put("dataId", "" + dataId);
        new AsyncHttpHelper<Empty_>(UserDetailsActivity.this, Shandler, "/kaoqinErrorDo", Empty_.class, params).doPost();
        return false;

    }

    private void init() {
        // Looks up every view used elsewhere. It also creates the two list-adapter pairs once, and
        // the handlers later refill those same lists in place.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_chuqin_time = (TextView) findViewById(R.id.tv_chuqin_time);
        ly_jiaban = (LinearLayout) findViewById(R.id.ly_jiaban);
        btn_ly_jiaban = (LinearLayout) findViewById(R.id.btn_ly_jiaban);
        tv_jiaban_time = (TextView) findViewById(R.id.tv_jiaban_time);
        tv_jiaban_description = (TextView) findViewById(R.id.tv_jiaban_description);
        jiaban_xian = findViewById(R.id.jiaban_xian);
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
        ly_kuanggong = (LinearLayout) findViewById(R.id.ly_kuanggong);
        btn_ly_kuanggong = (LinearLayout) findViewById(R.id.btn_ly_kuanggong);
        tv_kuanggong_time = (TextView) findViewById(R.id.tv_kuanggong_time);
        tv_kuanggong_description = (TextView) findViewById(R.id.tv_kuanggong_description);
        kuanggong_xian = findViewById(R.id.kuanggong_xian);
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
        ly_daka = (LinearLayout) findViewById(R.id.ly_daka);
        lv_daka = (ListView4ScrollView) findViewById(R.id.lv_daka);
        btn_go = (Button) findViewById(R.id.btn_go);
        clockList = new ArrayList<ClockList>();
        dakaRecordAdapter = new DakaRecordAdapter(this, clockList);

        jijianLists = new ArrayList<KaoqinSetItem>();
        jijianAdapter = new JiJianListViewAdapter(this, jijianLists);
    }

    /**
     * The record being viewed and edited. It is replaced by the deserialized copy that each option
     * screen returns, so later reads and the submit use the newest copy.
     */
    private KaoqinUserList userItem;

    private void event() {
        btn_go.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click does nothing until the details have loaded. Then the dataId of "0"
                // decides between a direct submit and the two-step path through setErrorData and
                // Shandler.
                if (userItem == null) return;
                if (dataId.equals("0")) {
                    submit();
                } else {
                    setErrorData();
                }
            }
        });

        tv_chuqin_time.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time picker opens only when kaoqinComputeType is 1 and the record has
                // loaded. It starts at the current attendance hours and minutes, and its range
                // caps a manual entry at 23 hours 59 minutes.
                if (kaoqinComputeType == 1 && userItem != null) {
                    TimePicker picker = new TimePicker(UserDetailsActivity.this, 3);
                    picker.setSelectedItem(userItem.getWorkSum1_1(), userItem.getWorkSum1_2());
                    picker.setRangeStart(0, 0);// 00:00
                    picker.setRangeEnd(23, 59);// 23:59
                    picker.setTopLineVisible(false);
                    picker.setLineVisible(false);
                    picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                        @Override
                        public void onTimePicked(String hour, String minute) {
                            userItem.setWorkSum1_1(Integer.parseInt(hour));
                            userItem.setWorkSum1_2(Integer.parseInt(minute));

                            if (userItem.getWorkSum1_1() == 0 && userItem.getWorkSum1_2() == 0) {
                                tv_chuqin_time.setText("");
                            }else {
                                if (userItem.getWorkSum1_1() == 0) {
                                    tv_chuqin_time.setText(userItem.getWorkSum1_2() + "分钟");
                                } else if (userItem.getWorkSum1_2() == 0) {
                                    tv_chuqin_time.setText(userItem.getWorkSum1_1() + "小时");
                                } else
                                    tv_chuqin_time.setText(userItem.getWorkSum1_1() + "小时" + userItem.getWorkSum1_2() + "分钟");
                            }

                        }
                    });
                    picker.show();
                }
            }
        });

        btn_ly_jiaban.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splits workHourStr at the first ':'. For example, "8:30" gives hour 8 and minute
                // 30. It then opens the option screen for category type 2 with the overtime
                // options, the current record and all calculation flags, and the reply returns
                // under RequestCode.
                if (userItem == null) return;
                int hour = Integer.parseInt(workHourStr.substring(0, workHourStr.indexOf(":")));
                int minute = Integer.parseInt(workHourStr.substring(workHourStr.indexOf(":") + 1));
                Intent intent = new Intent(UserDetailsActivity.this, KaoqinOptionActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("item", (Serializable) jiabanList);
                intent.putExtra("userItem", userItem);
                intent.putExtra("isMore", 0);
                intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                intent.putExtra("computeType1", computeType1);
                intent.putExtra("computeType2", computeType2);
                intent.putExtra("computeType3", computeType3);
                intent.putExtra("computeType4", computeType4);
                intent.putExtra("computeType5", computeType5);
                intent.putExtra("computeType6", computeType6);
                intent.putExtra("computeType7", computeType7);
                intent.putExtra("hour", hour);
                intent.putExtra("minute", minute);

                startActivityForResult(intent, RequestCode);
            }
        });

        btn_ly_jia_jiaban.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the overtime row, but for category type 7 with the holiday
                // overtime options.
                if (userItem == null) return;
                int hour = Integer.parseInt(workHourStr.substring(0, workHourStr.indexOf(":")));
                int minute = Integer.parseInt(workHourStr.substring(workHourStr.indexOf(":") + 1));
                Intent intent = new Intent(UserDetailsActivity.this, KaoqinOptionActivity.class);
                intent.putExtra("type", 7);
                intent.putExtra("item", (Serializable) cyvirexJiabanList);
                intent.putExtra("userItem", userItem);
                intent.putExtra("isMore", 0);
                intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                intent.putExtra("computeType1", computeType1);
                intent.putExtra("computeType2", computeType2);
                intent.putExtra("computeType3", computeType3);
                intent.putExtra("computeType4", computeType4);
                intent.putExtra("computeType5", computeType5);
                intent.putExtra("computeType6", computeType6);
                intent.putExtra("computeType7", computeType7);
                intent.putExtra("hour", hour);
                intent.putExtra("minute", minute);

                startActivityForResult(intent, RequestCode);
            }

        });

        btn_ly_qingjia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the overtime row, but for category type 3 with the leave options.
                if (userItem == null) return;
                int hour = Integer.parseInt(workHourStr.substring(0, workHourStr.indexOf(":")));
                int minute = Integer.parseInt(workHourStr.substring(workHourStr.indexOf(":") + 1));
                Intent intent = new Intent(UserDetailsActivity.this, KaoqinOptionActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("item", (Serializable) jiabieList);
                intent.putExtra("userItem", userItem);
                intent.putExtra("isMore", 0);
                intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                intent.putExtra("computeType1", computeType1);
                intent.putExtra("computeType2", computeType2);
                intent.putExtra("computeType3", computeType3);
                intent.putExtra("computeType4", computeType4);
                intent.putExtra("computeType5", computeType5);
                intent.putExtra("computeType6", computeType6);
                intent.putExtra("computeType7", computeType7);
                intent.putExtra("hour", hour);
                intent.putExtra("minute", minute);
                startActivityForResult(intent, RequestCode);
            }
        });

        btn_ly_kuanggong.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the overtime row, but for category type 9 with the absence
                // options.
                if (userItem == null) return;
                int hour = Integer.parseInt(workHourStr.substring(0, workHourStr.indexOf(":")));
                int minute = Integer.parseInt(workHourStr.substring(workHourStr.indexOf(":") + 1));
                Intent intent = new Intent(UserDetailsActivity.this, KaoqinOptionActivity.class);
                intent.putExtra("type", 9);
                intent.putExtra("item", (Serializable) kuanggongList);
                intent.putExtra("userItem", userItem);
                intent.putExtra("isMore", 0);
                intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                intent.putExtra("computeType1", computeType1);
                intent.putExtra("computeType2", computeType2);
                intent.putExtra("computeType3", computeType3);
                intent.putExtra("computeType4", computeType4);
                intent.putExtra("computeType5", computeType5);
                intent.putExtra("computeType6", computeType6);
                intent.putExtra("computeType7", computeType7);
                intent.putExtra("hour", hour);
                intent.putExtra("minute", minute);
                startActivityForResult(intent, RequestCode);
            }
        });

        btn_ly_tiaoxiu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the overtime row, but for category type 4 with the
                // time-off-in-lieu options.
                if (userItem == null) return;
                int hour = Integer.parseInt(workHourStr.substring(0, workHourStr.indexOf(":")));
                int minute = Integer.parseInt(workHourStr.substring(workHourStr.indexOf(":") + 1));
                Intent intent = new Intent(UserDetailsActivity.this, KaoqinOptionActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("item", (Serializable) tiaoxiuList);
                intent.putExtra("userItem", userItem);
                intent.putExtra("isMore", 0);
                intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                intent.putExtra("computeType1", computeType1);
                intent.putExtra("computeType2", computeType2);
                intent.putExtra("computeType3", computeType3);
                intent.putExtra("computeType4", computeType4);
                intent.putExtra("computeType5", computeType5);
                intent.putExtra("computeType6", computeType6);
                intent.putExtra("computeType7", computeType7);
                intent.putExtra("hour", hour);
                intent.putExtra("minute", minute);
                startActivityForResult(intent, RequestCode);
            }
        });

        btn_ly_dinggang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the overtime row, but for category type 5 with the fixed-post
                // options.
                if (userItem == null) return;
                int hour = Integer.parseInt(workHourStr.substring(0, workHourStr.indexOf(":")));
                int minute = Integer.parseInt(workHourStr.substring(workHourStr.indexOf(":") + 1));
                Intent intent = new Intent(UserDetailsActivity.this, KaoqinOptionActivity.class);
                intent.putExtra("type", 5);
                intent.putExtra("item", (Serializable) dinggangList);
                intent.putExtra("userItem", userItem);
                intent.putExtra("isMore", 0);
                intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                intent.putExtra("computeType1", computeType1);
                intent.putExtra("computeType2", computeType2);
                intent.putExtra("computeType3", computeType3);
                intent.putExtra("computeType4", computeType4);
                intent.putExtra("computeType5", computeType5);
                intent.putExtra("computeType6", computeType6);
                intent.putExtra("computeType7", computeType7);
                intent.putExtra("hour", hour);
                intent.putExtra("minute", minute);
                startActivityForResult(intent, RequestCode);
            }
        });

        btn_ly_jijian.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The piece-work editor receives only the record and isMore. Its result comes back
                // under RequestCode2 and refreshes only the piece-work section.
                Intent intent = new Intent(UserDetailsActivity.this, KaoqinJiJianActivity.class);
                intent.putExtra("userItem", userItem);
                intent.putExtra("isMore", 0);
                startActivityForResult(intent, RequestCode2);
            }
        });
    }

    //提交
    private boolean submit() {

        // Joins the piece-work counts and ids into comma lists with a trailing comma, kept in the
        // same order. For example, counts 3 and 5 with ids 11 and 12 give "3,5," and "11,12,".
        // With a null list both stay empty.
        String jijianStr = "";
        String jijianIdStr = "";
        List<KaoqinSetItem> setItems = userItem.getJijianList();
        if (setItems != null) {
            for (int i = 0; i < userItem.getJijianList().size(); i++) {
                jijianStr += userItem.getJijianList().get(i).getCount() + ",";
                jijianIdStr += userItem.getJijianList().get(i).getDataId() + ",";
            }
        }
        userItem.setJijianStr(jijianStr);
        userItem.setJijianIdStr(jijianIdStr);

        // A fast repeat click returns before the overlay and the request. The piece-work strings
        // have already been written to the record by then.
        if (Util.isFastDoubleClick()) {
            return false;

        }
        loadImgLinear.setVisibility(View.VISIBLE);
        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        // No files are attached. The empty map only satisfies the multipart request form.
        Map<String, List<File>> paramsFile = new HashMap<String, List<File>>();

        params.put("userIdStr", "" + userItem.getUserId());
        // Durations are sent as hours and minutes joined by ':' without padding. For example, 8
        // hours 5 minutes becomes "8:5".
        params.put("chuqinStr", userItem.getWorkSum1_1() + ":" + userItem.getWorkSum1_2());
        params.put("jiabanStr", userItem.getWorkSum2_1() + ":" + userItem.getWorkSum2_2());
        params.put("jiabanIdStr", "" + userItem.getWorkTypeId2());
        // Appending a space to each description means the parameter is never an empty string.
        params.put("jiabanBzStr", userItem.getWorkDescription2() + " ");
        params.put("jiabieStr", userItem.getWorkSum3_1() + ":" + userItem.getWorkSum3_2());
        params.put("jiabieIdStr", "" + userItem.getWorkTypeId3());
        params.put("jiabieBzStr", userItem.getWorkDescription3() + " ");
        params.put("kuanggongStr", userItem.getWorkSum9_1() + ":" + userItem.getWorkSum9_2());
        params.put("kuanggongIdStr", "" + userItem.getWorkTypeId9());
        params.put("kuanggongBzStr",  userItem.getWorkDescription9() + " ");
        params.put("tiaoxiuIdStr", "" + userItem.getWorkTypeId4());
        params.put("tiaoxiuStr", userItem.getWorkSum4_1() + ":" + userItem.getWorkSum4_2());
        params.put("tiaoxiuBzStr", userItem.getWorkDescription4() + " ");
        params.put("dinggangStr", userItem.getWorkSum5_1() + ":" + userItem.getWorkSum5_2());
        params.put("dinggangIdStr", "" + userItem.getWorkTypeId5());
        params.put("dinggangBzStr", userItem.getWorkDescription5() + " ");
        params.put("jijianStr", "" + userItem.getJijianStr());
        params.put("jijianIdStr", "" + userItem.getJijianIdStr());
        params.put("jijianBzStr", userItem.getWorkDescription6() + " ");
        params.put("cyvirexJiabanStr", userItem.getWorkSum7_1() + ":" + userItem.getWorkSum7_2());
        params.put("cyvirexJiabanIdStr", "" + userItem.getWorkTypeId7());
        params.put("cyvirexJiabanBzStr", userItem.getWorkDescription7() + " ");

        // Fixed values sent with every submit, together with the shift date and shift id from the
        // launch extras.
        params.put("chidaoStr", "0,");
        params.put("type", "2");
        params.put("isDelayAdd", "0");
        params.put("dateShift", dateShift);
        params.put("shiftId", "" + shiftId);
        // The multipart post reports to handlerAdd, which closes the screen when it succeeds.
        new AsyncHttpHelper<Empty_>(UserDetailsActivity.this, handlerAdd, "/addKaoqinUser", Empty_.class, params, paramsFile).doPostMultipart();
        return false;

    }

    @SuppressLint("HandlerLeak")
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            @SuppressWarnings("unused")
            Empty_ result = (Empty_) bundle.getSerializable("result");
            if (null == result) {
                int errorNum = bundle.getInt("errorNum");
                String msgError = bundle.getString("msg");
                // As in Shandler, errorNum 4 leads to the login screen and any other failure shows
                // the plain dialog. On success the screen closes, and the caller learns nothing
                // through a result intent.
                alarmError(errorNum == 4 ? 4 : 3, msgError);
            } else {
                Toast.makeText(UserDetailsActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                finish();

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:

                break;
        }
    }

    /**
     * 监听按键---系统
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen. Returning false for every key also skips the default
        // Activity handling of other keys, because super is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * 单击返回
     */
    private OnClickListener backPage = new OnClickListener() {

        @Override
        public void onClick(View paramView) {
            finish();
        }
    };

    /**
     * A single dialog field reused by alarmError. Each call replaces it, and the confirm listener
     * dismisses whichever dialog the field holds at that moment.
     */
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * 错误提示处理
     *
     * @param errorNum
     */
    public void alarmError(int errorNum, String msg) {
        // Code 3 shows the message in a one-button dialog. Code 4 shows it and opens LoginActivity
        // on confirm without finishing this screen. Any other code shows nothing.
        if (errorNum == 3) {
            // 接口出现错误
            selfOnlyDialog = new SelfOnlyDialog(UserDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog
                    .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();

                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            // token过期,需要重新登陆
            selfOnlyDialog = new SelfOnlyDialog(UserDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog
                    .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(UserDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent with data replaces userItem. A null
        // intent leaves the record and the screen unchanged.
        if (requestCode == RequestCode) {
            if (data != null) {
                userItem = (KaoqinUserList) data.getSerializableExtra("userItem");
                // Base working time in seconds. For example, "8:30" gives 8*3600 + 30*60 = 30600.
                int workHour = Integer.parseInt(workHourStr.substring(0, workHourStr.indexOf(":"))) * 3600 + Integer.parseInt(workHourStr.substring(workHourStr.indexOf(":") + 1)) * 60;
                int jiaban, jia_jiaban, qingjia, tiaoxiu, dinggang, jijian, kuanggong;
                //1: 时间累加 0:不计算 -1: 时间相减
                if (computeType1 == 1) {//加班
                    // Example: with computeType1 = 1, an overtime of 2h0m adds 7200 seconds. With
                    // -1 it subtracts 7200, and with any other value the product is 0.
                    jiaban = (userItem.getWorkSum2_1() * 3600 + userItem.getWorkSum2_2() * 60) * 1;
                } else if (computeType1 == -1) {
                    jiaban = (userItem.getWorkSum2_1() * 3600 + userItem.getWorkSum2_2() * 60) * -1;
                } else {
                    jiaban = (userItem.getWorkSum2_1() * 3600 + userItem.getWorkSum2_2() * 60) * 0;
                }
                if (computeType2 == 1) {//别假
                    // With computeType2 = -1, a leave of 1h30m contributes -5400 seconds. The
                    // leave fields are the same ones the handler shows in the leave row.
                    qingjia = (userItem.getWorkSum3_1() * 3600 + userItem.getWorkSum3_2() * 60) * 1;
                } else if (computeType2 == -1) {
                    qingjia = (userItem.getWorkSum3_1() * 3600 + userItem.getWorkSum3_2() * 60) * -1;
                } else {
                    qingjia = (userItem.getWorkSum3_1() * 3600 + userItem.getWorkSum3_2() * 60) * 0;
                }
                if (computeType3 == 1) {//调休
                    tiaoxiu = (userItem.getWorkSum4_1() * 3600 + userItem.getWorkSum4_2() * 60) * 1;
                } else if (computeType3 == -1) {
                    tiaoxiu = (userItem.getWorkSum4_1() * 3600 + userItem.getWorkSum4_2() * 60) * -1;
                } else {
                    tiaoxiu = (userItem.getWorkSum4_1() * 3600 + userItem.getWorkSum4_2() * 60) * 0;
                }
                if (computeType4 == 1) {//定岗
                    dinggang = (userItem.getWorkSum5_1() * 3600 + userItem.getWorkSum5_2() * 60) * 1;
                } else if (computeType4 == -1) {
                    dinggang = (userItem.getWorkSum5_1() * 3600 + userItem.getWorkSum5_2() * 60) * -1;
                } else {
                    dinggang = (userItem.getWorkSum5_1() * 3600 + userItem.getWorkSum5_2() * 60) * 0;
                }
                if (computeType5 == 1) {//假放加班
                    jia_jiaban = (userItem.getWorkSum7_1() * 3600 + userItem.getWorkSum7_2() * 60) * 1;
                } else if (computeType5 == -1) {
                    jia_jiaban = (userItem.getWorkSum7_1() * 3600 + userItem.getWorkSum7_2() * 60) * -1;
                } else {
                    jia_jiaban = (userItem.getWorkSum7_1() * 3600 + userItem.getWorkSum7_2() * 60) * 0;
                }
                if (computeType6 == 1) {//计件
                    // Piece work uses the single workSum8 value multiplied by 60, so that value is
                    // counted as minutes. The other categories use separate hour and minute
                    // fields.
                    jijian = userItem.getWorkSum8() * 60 * 1;
                } else if (computeType6 == -1) {
                    jijian = userItem.getWorkSum8() * 60 * -1;
                } else {
                    jijian = userItem.getWorkSum8() * 60 * 0;
                }

                if (computeType7 == 1) {//旷工
                    kuanggong = (userItem.getWorkSum9_1() * 3600 + userItem.getWorkSum9_2() * 60) * 1;
                } else if (computeType7 == -1) {
                    kuanggong = (userItem.getWorkSum9_1() * 3600 + userItem.getWorkSum9_2() * 60) * -1;
                } else {
                    kuanggong = (userItem.getWorkSum9_1() * 3600 + userItem.getWorkSum9_2() * 60) * 0;
                }

                // Sums the base time and every signed category. For example, 30600 + 7200 - 5400 =
                // 32400 seconds. A negative total is clamped to 0, so the attendance never goes
                // below zero.
                int chuqin = workHour + jiaban + qingjia + tiaoxiu + dinggang + jia_jiaban + jijian + kuanggong;

                if (chuqin < 0) {
                    chuqin = 0;
                }

                // Only the digits before "时" and those between "时" and "分" in the converted text
                // are used. They become the new attendance hours and minutes stored on the record.
                String chuqinStr = DateUtils.cal(chuqin);

                String hour = chuqinStr.substring(0, chuqinStr.indexOf("时"));
                String minute = chuqinStr.substring(chuqinStr.indexOf("时") + 1, chuqinStr.indexOf("分"));

                userItem.setWorkSum1_1(Integer.parseInt(hour));
                userItem.setWorkSum1_2(Integer.parseInt(minute));

                // Redraws attendance and every category with the same text rules the handler uses,
                // so the rows match the record that the option screen returned.
                if (userItem.getWorkSum1_1() == 0 && userItem.getWorkSum1_2() == 0) {
                    tv_chuqin_time.setText("");
                } else {
                    if (userItem.getWorkSum1_1() == 0) {
                        tv_chuqin_time.setText(userItem.getWorkSum1_2() + "分钟");
                    } else if (userItem.getWorkSum1_2() == 0) {
                        tv_chuqin_time.setText(userItem.getWorkSum1_1() + "小时");
                    } else
                        tv_chuqin_time.setText(userItem.getWorkSum1_1() + "小时" + userItem.getWorkSum1_2() + "分钟");
                }

                if (userItem.getWorkSum2_1() == 0 && userItem.getWorkSum2_2() == 0) {
                    tv_jiaban_time.setText("");
                } else {
                    if (userItem.getWorkSum2_1() == 0) {
                        tv_jiaban_time.setText(userItem.getWorkSum2_2() + "分钟" + userItem.getWorkName2());
                    } else if (userItem.getWorkSum2_2() == 0) {
                        tv_jiaban_time.setText(userItem.getWorkSum2_1() + "小时" + userItem.getWorkName2());
                    } else
                        tv_jiaban_time.setText(userItem.getWorkSum2_1() + "小时" + userItem.getWorkSum2_2() + "分钟" + userItem.getWorkName2());
                }

                if (!TextUtils.isEmpty(userItem.getWorkDescription2())) {
                    tv_jiaban_description.setVisibility(View.VISIBLE);
                    tv_jiaban_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription2() + "</font>"));
                } else {
                    tv_jiaban_description.setText("");
                }
                if (userItem.getWorkSum7_1() == 0 && userItem.getWorkSum7_2() == 0) {
                    tv_jia_jiaban_time.setText("");
                } else {
                    if (userItem.getWorkSum7_1() == 0) {
                        tv_jia_jiaban_time.setText(userItem.getWorkSum7_2() + "分钟" + userItem.getWorkName7());
                    } else if (userItem.getWorkSum7_2() == 0) {
                        tv_jia_jiaban_time.setText(userItem.getWorkSum7_1() + "小时" + userItem.getWorkName7());
                    } else
                        tv_jia_jiaban_time.setText(userItem.getWorkSum7_1() + "小时" + userItem.getWorkSum7_2() + "分钟" + userItem.getWorkName7());
                }

                if (!TextUtils.isEmpty(userItem.getWorkDescription7())) {
                    tv_jia_jiaban_description.setVisibility(View.VISIBLE);
                    tv_jia_jiaban_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription7() + "</font>"));
                } else {
                    tv_jia_jiaban_description.setText("");
                }

                if (userItem.getWorkSum3_1() == 0 && userItem.getWorkSum3_2() == 0) {
                    tv_qingjia_time.setText("");
                } else {
                    if (userItem.getWorkSum3_1() == 0) {
                        tv_qingjia_time.setText(userItem.getWorkSum3_2() + "分钟" + userItem.getWorkName3());
                    } else if (userItem.getWorkSum3_2() == 0) {
                        tv_qingjia_time.setText(userItem.getWorkSum3_1() + "小时" + userItem.getWorkName3());
                    } else
                        tv_qingjia_time.setText(userItem.getWorkSum3_1() + "小时" + userItem.getWorkSum3_2() + "分钟" + userItem.getWorkName3());
                }

                if (!TextUtils.isEmpty(userItem.getWorkDescription3())) {
                    tv_qingjia_description.setVisibility(View.VISIBLE);
                    tv_qingjia_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription3() + "</font>"));
                } else {
                    tv_qingjia_description.setText("");
                }
                if (userItem.getWorkSum9_1() == 0 && userItem.getWorkSum9_2() == 0) {
                    tv_kuanggong_time.setText("");
                } else {
                    if (userItem.getWorkSum9_1() == 0) {
                        tv_kuanggong_time.setText(userItem.getWorkSum9_2() + "分钟" + userItem.getWorkName9());
                    } else if (userItem.getWorkSum9_2() == 0) {
                        tv_kuanggong_time.setText(userItem.getWorkSum9_1() + "小时" + userItem.getWorkName9());
                    } else
                        tv_kuanggong_time.setText(userItem.getWorkSum9_1() + "小时" + userItem.getWorkSum9_2() + "分钟" + userItem.getWorkName9());
                }

                if (!TextUtils.isEmpty(userItem.getWorkDescription9())) {
                    tv_kuanggong_description.setVisibility(View.VISIBLE);
                    tv_kuanggong_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription9() + "</font>"));
                } else {
                    tv_kuanggong_description.setText("");
                }

                if (userItem.getWorkSum4_1() == 0 && userItem.getWorkSum4_2() == 0) {
                    tv_tiaoxiu_time.setText("");
                } else {
                    if (userItem.getWorkSum4_1() == 0) {
                        tv_tiaoxiu_time.setText(userItem.getWorkSum4_2() + "分钟" + userItem.getWorkName4());
                    } else if (userItem.getWorkSum4_2() == 0) {
                        tv_tiaoxiu_time.setText(userItem.getWorkSum4_1() + "小时" + userItem.getWorkName4());
                    } else
                        tv_tiaoxiu_time.setText(userItem.getWorkSum4_1() + "小时" + userItem.getWorkSum4_2() + "分钟" + userItem.getWorkName4());
                }

                if (!TextUtils.isEmpty(userItem.getWorkDescription4())) {
                    tv_tiaoxiu_description.setVisibility(View.VISIBLE);
                    tv_tiaoxiu_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription4() + "</font>"));
                } else {
                    tv_tiaoxiu_description.setText("");
                }

                if (userItem.getWorkSum5_1() == 0 && userItem.getWorkSum5_2() == 0) {
                    tv_dinggang_time.setText("");
                } else {
                    if (userItem.getWorkSum5_1() == 0) {
                        tv_dinggang_time.setText(userItem.getWorkSum5_2() + "分钟" + userItem.getWorkName5());
                    } else if (userItem.getWorkSum5_2() == 0) {
                        tv_dinggang_time.setText(userItem.getWorkSum5_1() + "小时" + userItem.getWorkName5());
                    } else
                        tv_dinggang_time.setText(userItem.getWorkSum5_1() + "小时" + userItem.getWorkSum5_2() + "分钟" + userItem.getWorkName5());
                }

                if (!TextUtils.isEmpty(userItem.getWorkDescription5())) {
                    tv_dinggang_description.setVisibility(View.VISIBLE);
                    tv_dinggang_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription5() + "</font>"));
                } else {
                    tv_dinggang_description.setText("");
                }
            }
        }
        // The piece-work result only replaces userItem and refreshes the piece-work total,
        // description and list. The attendance time is left as it was.
        if (requestCode == RequestCode2 && data != null) {
            userItem = (KaoqinUserList) data.getSerializableExtra("userItem");

            if (userItem.getWorkSum6() != 0) {
                tv_jijian_total.setVisibility(View.VISIBLE);
                tv_jijian_description.setVisibility(View.VISIBLE);
                tv_jijian_sum.setText(Html.fromHtml("总数：<font color = '#333333'>" + userItem.getWorkSum6() + "</font>"));
                tv_jijian_description.setText(Html.fromHtml("备注：<font color = '#333333'>" + userItem.getWorkDescription6() + "</font>"));
                if (jijianLists != null) {
                    jijianLists.clear();
                }
                // The returned rows are copied into the list that jijianAdapter already holds, and
                // the adapter is notified so the list redraws.
                jijianLists.addAll(userItem.getJijianList());
                list_jijian.setAdapter(jijianAdapter);
                jijianAdapter.notifyDataSetChanged();
            } else {
                tv_jijian_total.setVisibility(View.GONE);
                tv_jijian_description.setVisibility(View.GONE);
            }
        }
    }
}
