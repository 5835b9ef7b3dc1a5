/*
 * Shows attendance details for one department and shift on one date. shiftId, deptId and dateQuery
 * come from the launching intent and are sent to "/shikuangKaoqinDetails" through AsyncHttpHelper.
 * The handler then fills the header, three head counts, the staff list and up to five photo slots.
 * After each successful response the server's dateQuery is kept, so the arrow buttons (changeType
 * -1 or 1) step relative to what is on screen; picking a date in the bottom wheel dialog sends
 * changeType 0. Tapping a photo fetches its large image through HttpUtil and shows it in a
 * zoomable ViewArea dialog.
 */
package com.priledor.view.projectfact;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.ProjectFactItem;
import com.belrara.model.ProjectFactList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目详情 考勤详情
 */
public class DeptKaoQingDetailsActivity extends Activity implements OnClickListener {
    private LinearLayout loadImgLinear;// 加载动画界面
    /**
     * Read once from the intent, default 0 when the extra is absent, and sent as decimal strings
     * with every request.
     */
    private long shiftId = 0;
    private long deptId = 0;
    /**
     * Starts as the intent extra, is replaced by the picked date ("yyyy-MM-dd") on confirm, and is
     * overwritten by the server's getDateQuery() after every successful response; it is sent as
     * the reference point for the next request.
     */
    private String dateQuery = "";
    private TextView tv_dept_name;// 项目名称
    private TextView tv_month;// 月份
    private TextView tv_count_1;// 人数统计1
    private TextView tv_count_2;// 人数统计2
    private TextView tv_count_3;// 人数统计3
    private ImageView img1;// 照片1
    private ImageView img2;// 照片2
    private ImageView img3;// 照片3
    private ImageView img4;// 照片4
    private ImageView img5;// 照片5
    private TextView tv_no_photo;// 无考勤照片
    private LinearLayout ly_photo;// 照片主体
    private ListView4ScrollView lv_user;// 人员考勤
    /**
     * The same list instance is handed to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    private List<ProjectFactItem> dataList;
    private DeptKaoQinDetailsAdapter adapter;

    // 放大效果相关
    private LinearLayout ll_viewArea;
    private ViewArea viewArea;
    private LinearLayout.LayoutParams parm;
    private Dialog dialog;
    private SelfOnlyDialog selfOnlyDialog;

    //考勤事件
    private ImageView btn_up;// 向左
    private ImageView btn_down;// 向右

    /**
     * START_YEAR is the year at wheel index 0, so index = year - START_YEAR (2024 gives 104);
     * END_YEAR is the last year the year wheel offers.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    private Gallery mGallery;
    /**
     * Stub, empty-URI and failure images are all the same drawable, which lets a null URI be used
     * to reset a photo slot to the placeholder.
     */
    DisplayImageOptions options = null;

    /**
     * Set from the server on each successful response; it gates both the visibility and the click
     * of btn_down.
     */
    private int isAllowClick = 0; // 是否允许点击 1允许 0 不允许
    /**
     * Sent as "changeType" on the next request and reset to 0 after each successful response;
     * after an error it keeps its last value until something sets it again.
     */
    private int changeType = 0; // 0默认 1往后 -1往前

    /**
     * Large-image URLs for the five photo slots, indexed by image type 1..5; an empty string means
     * the slot has no photo and its tap does nothing.
     */
    private String imgUrl1 = "";
    private String imgUrl2 = "";
    private String imgUrl3 = "";
    private String imgUrl4 = "";
    private String imgUrl5 = "";

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * title 返回钮 获取id 事件
     */
    private RadioButton backButton;
    /**
     * Bound to the title bar's back radio button; closes this screen.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // A window feature must be requested before setContentView, otherwise Android throws when
        // content has already been added.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_dept_kaoqin_details);
        // The custom title layout is installed after setContentView, and its views live in the
        // title bar, so they are found through getWindow() rather than the content view.
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);
        // 获取返回钮
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_title = (TextView) this.getWindow().findViewById(
                R.id.top_title);
        top_title.setText("考勤详情");

        // Every load state (stub, empty URI, failure) shows R.drawable.wzp, and images are cached
        // in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp)
                .showImageForEmptyUri(R.drawable.wzp)
                .showImageOnFail(R.drawable.wzp)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new RoundedBitmapDisplayer(0)).build();

        // initUI must run first: loading() calls getData(), which uses loadImgLinear, and
        // initClick() attaches listeners to the img fields that initUI assigns.
        initUI();
        loading();
        initClick();
    }

    private void initClick() {
        // 照片1 事件
        img1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping an empty slot does nothing. Otherwise the URL is stored as the view's
                // tag before the asynchronous load. The callback shows the bitmap only if it is
                // non-null and its URL still equals the tag, so a late result from an earlier tap
                // is dropped once a newer URL has been tagged; a failed load shows nothing.
                if (!TextUtils.isEmpty(imgUrl1)) {
                    img1.setTag(imgUrl1);
                    HttpUtil.loadImage(imgUrl1, new ImageCallback() {// 加载大图
                        @Override
                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                            if (imageBitmap != null && imageUrl.equals(img1.getTag())) {
                                showImg(imageBitmap);
                            }
                        }
                    });
                }
            }
        });
        // 照片2 事件
        img2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same tag-and-compare pattern as photo 1, for slot 2 (image type 2).
                if (!TextUtils.isEmpty(imgUrl2)) {
                    img2.setTag(imgUrl2);

                    HttpUtil.loadImage(imgUrl2, new ImageCallback() {// 加载大图
                        @Override
                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                            if (imageBitmap != null && imageUrl.equals(img2.getTag())) {
                                showImg(imageBitmap);
                            }
                        }
                    });
                }
            }
        });
        // 照片3 事件
        img3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern for slot 3 (image type 3).
                if (!TextUtils.isEmpty(imgUrl3)) {
                    img3.setTag(imgUrl3);

                    HttpUtil.loadImage(imgUrl3, new ImageCallback() {// 加载大图
                        @Override
                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                            if (imageBitmap != null && imageUrl.equals(img3.getTag())) {
                                showImg(imageBitmap);
                            }
                        }
                    });
                }
            }
        });
        // 照片4 事件
        img4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern for slot 4 (image type 4).
                if (!TextUtils.isEmpty(imgUrl4)) {
                    img4.setTag(imgUrl4);

                    HttpUtil.loadImage(imgUrl4, new ImageCallback() {// 加载大图
                        @Override
                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                            if (imageBitmap != null && imageUrl.equals(img4.getTag())) {
                                showImg(imageBitmap);
                            }
                        }
                    });
                }
            }
        });
        // 照片5 事件
        img5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern for slot 5 (image type 5).
                if (!TextUtils.isEmpty(imgUrl5)) {
                    img5.setTag(imgUrl5);

                    HttpUtil.loadImage(imgUrl5, new ImageCallback() {// 加载大图
                        @Override
                        public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                            if (imageBitmap != null && imageUrl.equals(img5.getTag())) {
                                showImg(imageBitmap);
                            }
                        }
                    });
                }
            }
        });

    }

    /**
     * 加载数据（进入该页面 请求服务器数据）
     */
    private void loading() {
        // Without any extras the screen closes without making a request. Missing long extras
        // become 0, and a missing "dateQuery" comes back from getStringExtra as null and goes into
        // the request map as is.
        if (this.getIntent().getExtras() != null) {
            shiftId = this.getIntent().getLongExtra("shiftId", 0);
            deptId = this.getIntent().getLongExtra("deptId", 0);
            dateQuery = this.getIntent().getStringExtra("dateQuery");

            getData();
        } else {
            finish();
        }
    }

    /**
     * 初始化控件 获取id
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv_count_1 = (TextView) findViewById(R.id.tv_count_1);
        tv_count_2 = (TextView) findViewById(R.id.tv_count_2);
        tv_count_3 = (TextView) findViewById(R.id.tv_count_3);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);
        lv_user = (ListView4ScrollView) findViewById(R.id.lv_user);
        tv_no_photo = (TextView) findViewById(R.id.tv_no_photo);
        ly_photo = (LinearLayout) findViewById(R.id.ly_photo);

        // The adapter wraps dataList from the start but is attached to lv_user only when a
        // response brings at least one row.
        dataList = new ArrayList<>();
        adapter = new DeptKaoQinDetailsAdapter(this, dataList);

        tv_month.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showdate();
            }
        });
        // 考勤事件
        btn_up = (ImageView) findViewById(R.id.btn_up);
        btn_down = (ImageView) findViewById(R.id.btn_down);

        btn_up.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stepping back has no isAllowClick check: it always asks the server for the
                // period before the current dateQuery.
                changeType = -1;
                getData();
            }
        });
        btn_down.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stepping forward is ignored unless the last response allowed it; the handler
                // also hides this button when isAllowClick is 0.
                if (isAllowClick == 1) {
                    changeType = 1;
                    getData();
                }
            }
        });
    }

    /**
     * 请求获取数据
     */
    private void getData() {
        // The loading overlay stays visible until the handler runs, and the handler hides it on
        // both success and error.
        loadImgLinear.setVisibility(View.VISIBLE);
        // 填写 请求参数
        Map<String, String> params = new HashMap<>();
        // Numbers are turned into strings by concatenation, so deptId 0 is sent as "0".
        params.put("shiftId", shiftId + "");
        params.put("deptId", deptId + "");
        params.put("dateQuery", dateQuery);
        // changeType goes out as "-1", "0" or "1". The helper reports back through the handler,
        // which casts bundle key "result" to ProjectFactList, so the class passed here and that
        // cast must stay the same type.
        params.put("changeType", changeType + "");

        // 发起请求
        new AsyncHttpHelper<ProjectFactList>(this, handler, "/shikuangKaoqinDetails", ProjectFactList.class,
                params)
                .doGet();
    }

    /**
     * 请求处理数据，然后加载到页面上
     */
    private Handler handler = new Handler() {
        // Created in a field initializer while the activity is built on the main thread, so this
        // Handler runs handleMessage on the UI thread and can touch views directly.
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            // 得到 服务器返回数据
            Bundle bundle = msg.getData();
            // 得到对应的实体 必须是上面的泛型 ！！
            ProjectFactList serverDataItems = (ProjectFactList) bundle.getSerializable("result");

            // 请求数据错误
            if (serverDataItems == null) {
                // A null result means the request failed. The error code and message go to
                // alarmError, and no field or view is changed.
                int errorNum = bundle.getInt("errorNum");
                String msgx = bundle.getString("msg");
                alarmError(errorNum, msgx);
                return;
            }

            tv_dept_name.setText("项目名称：" + serverDataItems.getName());
            tv_month.setText(serverDataItems.getDateShow());
            // Keeping the server's date makes the next arrow request relative to the period now
            // shown, not the one originally requested.
            dateQuery = serverDataItems.getDateQuery();
            tv_count_1.setText(serverDataItems.getSum1() + "人");
            tv_count_2.setText(serverDataItems.getSum2() + "人");
            tv_count_3.setText(serverDataItems.getSum3() + "人");
            isAllowClick = serverDataItems.getIsAllowClick();
            // Cleared so that a following request does not repeat the previous step unless a
            // button sets it again.
            changeType = 0;
            if (isAllowClick == 0) {
                btn_down.setVisibility(View.GONE);
            } else {
                btn_down.setVisibility(View.VISIBLE);
            }

            // Old rows are always removed first, so an empty response leaves no stale staff in the
            // list.
            if (dataList != null) {
                dataList.clear();
            }

            // The adapter is set again on every non-empty response and then notified; with no rows
            // the list is hidden and dataList stays empty.
            if (serverDataItems.getDataList().size() > 0) {
                lv_user.setVisibility(View.VISIBLE);
                dataList.addAll(serverDataItems.getDataList());
                lv_user.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                lv_user.setVisibility(View.GONE);
            }

            // Every slot is reset first: URLs are cleared and displayImage with a null URI shows
            // the empty-URI placeholder, so photos from the previous date can neither be seen nor
            // opened.
            imgUrl1 = "";
            imgUrl2 = "";
            imgUrl3 = "";
            imgUrl4 = "";
            imgUrl5 = "";
            ImageLoader.getInstance().displayImage(null, img1, options);
            ImageLoader.getInstance().displayImage(null, img2, options);
            ImageLoader.getInstance().displayImage(null, img3, options);
            ImageLoader.getInstance().displayImage(null, img4, options);
            ImageLoader.getInstance().displayImage(null, img5, options);
            // Each image's type picks its slot (1 to img1 … 5 to img5), and any other type is
            // ignored. If two images share a type, the later one wins. For example, types [3, 1]
            // fill img3 and img1, while slots 2, 4 and 5 keep the placeholder and an empty URL.
            if (serverDataItems.getImgList().size() > 0) {
                tv_no_photo.setVisibility(View.GONE);
                ly_photo.setVisibility(View.VISIBLE);
                for (int i = 0; i < serverDataItems.getImgList().size(); i++) {
                    if (serverDataItems.getImgList().get(i).getType() == 1) {
                        ImageLoader.getInstance().displayImage(serverDataItems.getImgList().get(i).getThumbImg(),
                                img1, options);
                        imgUrl1 = serverDataItems.getImgList().get(i).getBigImg();
                    } else if (serverDataItems.getImgList().get(i).getType() == 2) {
                        ImageLoader.getInstance().displayImage(serverDataItems.getImgList().get(i).getThumbImg(),
                                img2, options);
                        imgUrl2 = serverDataItems.getImgList().get(i).getBigImg();
                    } else if (serverDataItems.getImgList().get(i).getType() == 3) {
                        ImageLoader.getInstance().displayImage(serverDataItems.getImgList().get(i).getThumbImg(),
                                img3, options);
                        imgUrl3 = serverDataItems.getImgList().get(i).getBigImg();
                    } else if (serverDataItems.getImgList().get(i).getType() == 4) {
                        ImageLoader.getInstance().displayImage(serverDataItems.getImgList().get(i).getThumbImg(),
                                img4, options);
                        imgUrl4 = serverDataItems.getImgList().get(i).getBigImg();
                    } else if (serverDataItems.getImgList().get(i).getType() == 5) {
                        ImageLoader.getInstance().displayImage(serverDataItems.getImgList().get(i).getThumbImg(),
                                img5, options);
                        imgUrl5 = serverDataItems.getImgList().get(i).getBigImg();
                    }
                }
            } else {
                // The "no photo" text replaces the whole photo row only when the image list is
                // empty; a non-empty list with no matching types still shows the row of
                // placeholders.
                tv_no_photo.setVisibility(View.VISIBLE);
                ly_photo.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 异常 信息 提醒
     */
    public void alarmError(int errorNum, String msg) {
        // Only codes 3 and 4 produce a dialog; any other code returns without showing anything.
        // Code 3 is a one-button notice that just closes.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(DeptKaoQingDetailsActivity.this);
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
            // Code 4 shows the message and, on confirm, opens LoginActivity; this activity is not
            // finished, so it stays on the back stack.
            selfOnlyDialog = new SelfOnlyDialog(DeptKaoQingDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(DeptKaoQingDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }

    }

    /**
     * Takes wheel indices: a year offset from START_YEAR, a 0-based month and a 0-based day. For
     * example (104, 2, 4) gives "2024-03-05", with DecimalFormat "00" padding month and day. When
     * isTrue, Calendar is set with the same 0-based month and day + 1, and DAY_OF_WEEK (1 = Sunday
     * … 7 = Saturday) indexes weekDays, whose slot 0 is unused. That day is a Tuesday, so " 周二" is
     * appended.
     */
    private String getDateStr(int year, int month, int day, boolean isTrue) {
        DecimalFormat df = new DecimalFormat("00");
        String dateString = String.valueOf(START_YEAR + year) + "-" + df.format(month + 1) + "-" + df.format(day + 1);
        if (!isTrue) {
            return dateString;
        }
        Calendar a = Calendar.getInstance();
        a.set(START_YEAR + year, month, day + 1);
        int today = a.get(Calendar.DAY_OF_WEEK);
        String[] weekDays = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        if (today > 0 && today < 8) {
            dateString += " " + weekDays[today];
        }
        return dateString;
    }

    /**
     * Builds a bottom sheet with year, month and day wheels. It always starts on today's date, not
     * on the current dateQuery. Confirming sends the chosen date with changeType 0.
     */
    private void showdate() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // Month numbers are kept as strings and matched with String.valueOf of the 1-based month.
        // Months in neither list (only February) get the Gregorian leap-year rule.
        final String[] mMonths_big = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] mMonths_little = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(mMonths_big);
        final List<String> list_little = Arrays.asList(mMonths_little);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.time_layout, null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);

        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // The year wheel index is the offset from START_YEAR, matching what getDateStr and the
        // listeners add back.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        // Calendar.MONTH is already 0-based, so it is the month wheel index directly.
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        int tempDay = month + 1;
        // The day range follows today's month. For example, February 2024 gives 1–29 (divisible by
        // 4, not by 100), February 1900 gives 1–28, and February 2000 gives 1–29.
        if (list_big.contains(String.valueOf(tempDay))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(tempDay))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0)) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }

        wv_day.setLabel("日");
        // Set after the adapter so the index refers to the right range; day 1 is index 0.
        wv_day.setCurrentItem(day - 1);

        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

        dateDiscription.setText(" ");

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Fires on year changes, where newValue is the year index and the month is read
                // from its wheel. The day range is rebuilt because February depends on the year.
                int n_year = newValue + START_YEAR;// 年
                int n_month = wv_month.getCurrentItem() + 1;// 月

                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((n_year % 4 == 0) && (n_year % 100 != 0)) || (n_year % 400 == 0)) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }

                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };

        // 添加"年"监听
        wv_year.addChangingListener(listener);

        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Fires on month changes, where newValue is the 0-based month. For example, index
                // 1 in 2023 gives February and a 1–28 day range, and index 3 gives April and 1–30.
                int n_year = wv_year.getCurrentItem() + START_YEAR;// 年
                int n_month = newValue + 1;// 月

                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((n_year % 4 == 0) && (n_year % 100 != 0)) || (n_year % 400 == 0)) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    } else {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }

                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };
        wv_month.addChangingListener(wheelListener_month);

        // 添加"日"监听
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A day change does not affect any range, so only the date string is recomputed.
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };
        wv_day.addChangingListener(wheelListener_day);

        // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
        int textSize = 0;
        // getDimension returns pixels for the current screen density, truncated to int. These are
        // written straight into each wheel's public size fields for the current, next and last
        // rows and for the label.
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

        // 设置确定按钮
        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        // 设置取消按钮
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);

        // 确定按钮监听器
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built without the weekday, so dateQuery gets plain "yyyy-MM-dd", for example
                // "2024-03-05". tv_month shows it at once, and the server's getDateShow() and
                // getDateQuery() replace both when the response arrives.
                String dateReminder = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), false);
                dateDiscription.setText(" ");
                tv_month.setText(dateReminder);
                dateQuery = dateReminder;
                dialog.dismiss();
                // 0 asks for exactly the picked date rather than a step from it.
                changeType = 0;
                // 请求数据
                getData();
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the sheet and leaves dateQuery and the screen unchanged.
                dialog.dismiss();
            }
        });

        // 设置dialog显示的View
        dialog.setContentView(view);
        // The window attributes are changed after show(). The sheet sits at the bottom, and the
        // decor padding is cleared so the MATCH_PARENT width really spans the screen.
        dialog.show();

        /*
         * 对话框贴底显示，宽度铺满屏幕
         */
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }

    /**
     * Each call builds a new dialog whose ViewArea wraps the given bitmap, and it overwrites
     * ll_viewArea, viewArea and parm. The view fills its container and is centred in it.
     */
    private void showImg(Bitmap bitmap) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(
                DeptKaoQingDetailsActivity.this);
        View view = LayoutInflater.from(DeptKaoQingDetailsActivity.this).inflate(
                R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(DeptKaoQingDetailsActivity.this, bitmap);
        ll_viewArea.addView(viewArea, parm);

        builder.setView(view);
        builder.show();
        // The close button dismisses through the builder that showed the dialog.
        close_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

}
