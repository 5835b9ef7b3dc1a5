/*
 * Shows one purchase request whose number arrives in the launching intent, loads it from the
 * server, lists one row per material with a quantity field, and sends the edited quantities back.
 * Control runs from onCreate through loadInfo to getData, whose reply reaches handler, which fills
 * the header, the approval list and the rows built by createLinear. Each row is a horizontal
 * LinearLayout in addLinear followed by a one-pixel divider View, and its children sit at fixed
 * positions: 0 name (tag holds the material id), 1 version (tag holds the price), 2 spec, 3 unit,
 * 4 stock, 5 the quantity EditText, 6 the delete icon. textWatcher and sendSubmit find values only
 * by those positions, and wuliaoItems, the rows and the price label must be kept in step by every
 * method that changes one of them.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.NameItem;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QingGouDetailsActivity extends Activity implements View.OnClickListener {

    private RadioButton backButton;
    private Button topCaozuo;
    private TextView danhao,month1,shenqignren,jine,tv_prive,view7;
    private LinearLayout addLinear,loadImgLinear;
    private SelfOnlyDialog selfOnlyDialog;
    private TextView add,status;
    private List<WuliaoItem> wuliaoItems;
    private List<NameItem> nameItems;
    private ListView list_shenhe;
    /**
     * Request code shared by startActivityForResult in onClick and the check in onActivityResult;
     * the picker's reply is ignored unless the two match.
     */
    private int RequestCode = 101;
    private String Name;
    /**
     * isAllowEdit is 0 for a read-only request and anything else for edit mode; it decides
     * visibility of the submit, add and delete controls and whether quantity fields take focus.
     */
    private int pageCount,oddNum,isAllowEdit = 0,statusType = 0,currentPage = 1,changdu = 0;
    private String statusStr = "",colorValue = "";
    /**
     * Comma-terminated lists built by sendSubmit, one entry per valid row: Str1 holds material
     * ids, Str2 prices and Str3 quantities, for example "7,9," with "3,2,". Because sendSubmit
     * only appends, they must be emptied before each pass.
     */
    String Str1 = "",Str2="",Str3 = "";
    /**
     * Two decimals and at least one integer digit, without grouping separators: 9.5 prints as
     * "9.50" and 0.3 as "0.30".
     */
    private DecimalFormat df;
    /**
     * Set from the server reply; only the value 1 shows the order total label, and every total
     * recalculation checks it first.
     */
    private int isShowPrice = 0;
    /**
     * Stored from the loaded request so that the submission carries the same month back to the
     * server.
     */
    private String useYearMonth;
    private Dialog dialog;
    private TextView btn_record;
    private LinearLayout ly_dialog;
    private List<ExamineItem> examineList;
    private ExamineAdapter examineAdapter;
    /**
     * Shared by the back confirmation and the row delete confirmation; each use replaces it with a
     * new dialog, and the callbacks dismiss whichever dialog was created last.
     */
    private SelfDialog selfDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature has to be requested before setContentView, and the title layout
        // can only be set after it, so these three calls must keep this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.qinggou_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  R.layout.custom_title_7_1);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("申请详情");

        topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
        topCaozuo.setText("提交");
        // The accumulators are cleared here rather than inside sendSubmit; without this a second
        // tap after a failed validation would send every id and quantity twice.
        topCaozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Str1 = "";
                Str2 = "";
                Str3 = "";
                sendSubmit();// 提交修改到服务器
            }
        });
        df = new DecimalFormat("########0.00");
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        // Must run after loadImgLinear is found, because getData shows that loading overlay
        // straight away.
        loadInfo();
    }

    // 返回上一个Activity
    private View.OnClickListener backPage = new View.OnClickListener() {
        // A read-only request closes at once; in edit mode the user confirms first, so unsent
        // quantity changes are not dropped by a single tap.
        @Override
        public void onClick(View view) {
            if (isAllowEdit == 0) {
                finish();
            } else {
                selfDialog = new SelfDialog(QingGouDetailsActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("退出此次编辑?");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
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
            }
        }
    };

    /**
     * Reads the request's number, mode and status from the intent, finds the views, applies
     * read-only or edit visibility and starts the load.
     */
    private void loadInfo(){
        Bundle bun = this.getIntent().getExtras();
        // Without extras there is no request to show, so the user is sent to QingGouActivity; the
        // return keeps the rest from reading absent values.
        if(bun == null){
            Intent intent = new Intent(this, QingGouActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        oddNum = bun.getInt("oddNum");
        isAllowEdit = bun.getInt("isAllowEdit");
        // The status code defaults to 0 when absent; the status text and colour come as separate
        // extras and are shown as given.
        statusType = this.getIntent().getIntExtra("status",0);
        colorValue = this.getIntent().getStringExtra("colorValue");
        statusStr = this.getIntent().getStringExtra("statusStr");

        danhao = (TextView) findViewById(R.id.danhao);
        month1 = (TextView) findViewById(R.id.month);
        add = (TextView) findViewById(R.id.add);
        status = (TextView) findViewById(R.id.status);
        shenqignren  = (TextView) findViewById(R.id.shenqignren);
        addLinear = (LinearLayout) findViewById(R.id.addLinear);
        jine =  (TextView) findViewById(R.id.jine);
        tv_prive =  (TextView) findViewById(R.id.tv_prive);
        view7 =  (TextView) findViewById(R.id.view7);
        btn_record = (TextView) findViewById(R.id.btn_record);
        ly_dialog = (LinearLayout) findViewById(R.id.ly_dialog);

        list_shenhe = (ListView)findViewById(R.id.list_shenhe);
        examineList = new ArrayList<>();
        examineAdapter = new ExamineAdapter(this, examineList);
        status.setText(statusStr);
        // colorValue has to be a colour string that Color.parseColor accepts, such as "#FF0000",
        // or this line throws.
        status.setTextColor(Color.parseColor(colorValue));

        // INVISIBLE rather than GONE keeps the hidden controls' space, so the layout is the same
        // in both modes.
        if(isAllowEdit == 0){
            topCaozuo.setVisibility(View.INVISIBLE);
            add.setVisibility(View.INVISIBLE);
            view7.setVisibility(View.INVISIBLE);
        }else{
            topCaozuo.setVisibility(View.VISIBLE);
            add.setVisibility(View.VISIBLE);
            view7.setVisibility(View.VISIBLE);
        }
        add.setOnClickListener(this);
        // Called only after every view above is found, since the reply handler writes into them.
        getData();
        btn_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The approval record panel opens from this button and closes when the panel
                // itself is tapped.
                ly_dialog.setVisibility(View.VISIBLE);
            }
        });
        ly_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_dialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests one purchase order with a page size of 20, keyed by oddNum; the loading overlay
     * shown here is hidden again when handler receives the reply.
     */
    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(20));
        params.put("odd_num", oddNum + "");
        AsyncHttpHelper<WuliaoList> listHelper = new AsyncHttpHelper<WuliaoList>(QingGouDetailsActivity.this,handler, "/lingyongOneQry",WuliaoList.class,params);
        listHelper.doGet();
    }

    /**
     * Receives the reply on the main thread; the parsed WuliaoList is read from the "result" entry
     * of the message data, and a missing result counts as a failure whose errorNum and msg go to
     * alarmError.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            WuliaoList wuliaoList = (WuliaoList) data.getSerializable("result");
            if (wuliaoList == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(errorNum, message);
                return;
            }

            isShowPrice = wuliaoList.getIsShowPrice();
            nameItems = wuliaoList.getNameList();
            // The order number is shown with a "QG" prefix, so oddNum 15 appears as "单号：QG15".
            danhao.setText("单号：QG" + oddNum);

            useYearMonth = wuliaoList.getUseYearMonth();
            month1.setText("使用月份：" + wuliaoList.getUseYearMonth());
            shenqignren.setText("申请人：" + wuliaoList.getRealName());
            // Budget and applied amounts arrive as strings and are parsed before formatting, so
            // "1200" shows as "1200.00"; a string that is not a number throws here.
            jine.setText(Html.fromHtml("本月耗材预算<font color ='#FF0000'>" + df.format(Double.parseDouble(wuliaoList.getYsMoney())) + "</font>元，已申请<font color ='#FF0000'>" + df.format(Double.parseDouble(wuliaoList.getSqMoney())) + "</font>元"));

            // The shared list is cleared before refilling so the adapter never shows entries from
            // an earlier reply; the adapter is attached only when there is something to show, and
            // with no entries both the list and its button are hidden.
            if (examineList != null){
                examineList.clear();
            }
            if (wuliaoList.getExamineList() != null && wuliaoList.getExamineList().size() > 0){
                list_shenhe.setVisibility(View.VISIBLE);
                btn_record.setVisibility(View.VISIBLE);
                examineList.addAll(wuliaoList.getExamineList());
                list_shenhe.setAdapter(examineAdapter);
                examineAdapter.notifyDataSetChanged();
            }else {
                list_shenhe.setVisibility(View.GONE);
                btn_record.setVisibility(View.GONE);
            }

            // Each item gets its list position as the row index, which later ties the delete icon
            // to its row.
            wuliaoItems = wuliaoList.getListItem();
            if(wuliaoItems != null){
                for (int i = 0; i < wuliaoItems.size(); i++) {
                    WuliaoItem wItem = wuliaoItems.get(i);
                    createLinear(wItem, i);
                }
            }
            // The total is built from each item's stored quantity times its price string, so 4
            // units at "1.25" give 5.0, shown as "5.00".
            if(isShowPrice == 1){
                tv_prive.setVisibility(View.VISIBLE);
                double tv_prive_ = 0;
                for (int i = 0; wuliaoItems != null && i < wuliaoItems.size(); i++) {
                    tv_prive_ = tv_prive_ + wuliaoItems.get(i).getUse_sum() * Double.parseDouble(wuliaoItems.get(i).getPrice());
                }
                tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(tv_prive_) + "</font>元"));
            }else{
                tv_prive.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Builds one row for item and appends it, followed by a grey divider, to addLinear. Widths are
     * copied from the header cells view1 to view6 so columns line up: unit takes view6's width,
     * stock view4's and the quantity field view5's.
     */
    private void createLinear(final WuliaoItem item,final int index) {
        final TextView view1 = (TextView) findViewById(R.id.view1);
        TextView view2 = (TextView) findViewById(R.id.view2);
        TextView view3 = (TextView) findViewById(R.id.view3);
        TextView view4 = (TextView) findViewById(R.id.view4);
        TextView view5 = (TextView) findViewById(R.id.view5);
        TextView view6 = (TextView) findViewById(R.id.view6);

        final LinearLayout ly = new LinearLayout(this);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ly.setLayoutParams(params1);
        ly.setPadding(10, 0, 0, 0);
        ly.setOrientation(LinearLayout.HORIZONTAL);
        // The row's tag is the index the delete handler compares against the icon's tag.
        ly.setTag(index);

        final TextView test1 = new TextView(this);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(view1.getWidth(), view1.getHeight());
        params2.setMargins(0, 6, 0, 0);
        test1.setLayoutParams(params2);
        // An empty tag marks a row with no material id, which sendSubmit skips; with an item the
        // tag becomes its id.
        test1.setTag("");
        test1.setGravity(Gravity.CENTER);
        test1.setSingleLine(true);
        test1.setEllipsize(TextUtils.TruncateAt.END);
        if(item != null){
            test1.setText(item.getM_name() + "");
            test1.setTag(item.getM_id() + "");
        }
        // In edit mode, tapping a line's name opens that line's own edit screen.
        if(item != null && isAllowEdit != 0){
            test1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(QingGouDetailsActivity.this, QingGouDetailsGaiActivity.class)
                            .putExtra("oddNum", oddNum).putExtra("listItem", item));
                }
            });
        }
        ly.addView(test1);

        final TextView test2 = new TextView(this);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(view2.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, 5, 0, 5);
        test2.setLayoutParams(params3);
        test2.setSingleLine(true);
        test2.setGravity(Gravity.CENTER);
        test2.setEllipsize(TextUtils.TruncateAt.END);
        if(item != null){
            test2.setText(item.getVersion() + "");
            // The price travels in this cell's tag; textWatcher and sendSubmit read it back from
            // child 1.
            test2.setTag(item.getPrice() + "");
        }
        ly.addView(test2);

        final TextView test3 = new TextView(this);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(view3.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params4.setMargins(0, 5, 0, 5);
        test3.setLayoutParams(params4);
        test3.setSingleLine(true);
        test3.setGravity(Gravity.CENTER);
        test3.setEllipsize(TextUtils.TruncateAt.END);
        if(item != null) {
            test3.setText(item.getSpec() + "");
        }
        ly.addView(test3);

        final TextView test4 = new TextView(this);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(view6.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params6.setMargins(0, 5, 0, 5);
        test4.setLayoutParams(params6);
        test4.setGravity(Gravity.CENTER);
        test4.setSingleLine(true);
        test4.setEllipsize(TextUtils.TruncateAt.END);
        if(item != null) {
            test4.setText(item.getUnitName() + "");
        }
        ly.addView(test4);

        final TextView test5 = new TextView(this);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(view4.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        params5.setMargins(0, 5, 0, 5);
        test5.setLayoutParams(params5);
        test5.setSingleLine(true);
        test5.setGravity(Gravity.CENTER);
        test5.setEllipsize(TextUtils.TruncateAt.END);
        if(item != null) {
            test5.setText(item.getStock_sum() + "");
        }
        ly.addView(test5);

        final EditText editText = new EditText(this);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(view5.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(params7);
        editText.setHint("点击输入");
        editText.setTextSize(13);
        // In read-only mode the field cannot take focus and gets a plain white background, so
        // quantities show but cannot be typed.
        if(isAllowEdit == 0){
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setBackgroundColor(getResources().getColor(R.color.white));
        }else{
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
        }
        // One watcher serves every row, so any keystroke recomputes the whole order total from all
        // fields.
        editText.addTextChangedListener(textWatcher);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // A zero quantity leaves the field empty so its hint shows instead of "0".
        if(item.getUse_sum() != 0){
            editText.setText(item.getUse_sum() + "");
        }
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action copies the typed number into the item's use_sum; typing
                // alone updates the label total but not the model, and an empty field leaves
                // use_sum unchanged.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    // 点击软键盘完成时隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String useSum = editText.getText().toString();
                    if (useSum.length() > 0) {
                        item.setUse_sum(Integer.valueOf(useSum));
                    }
                    return true;
                }
                return false;
            }
        });
        ly.addView(editText);

        // Delete icon, 50 pixels wide, tagged with the same index as its row.
        final ImageView close = new ImageView(this);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(50, ViewGroup.LayoutParams.WRAP_CONTENT);
        params8.setMargins(15, 5, 0, 5);
        close.setLayoutParams(params8);
        close.setTag(index);
        Glide.with(this).asBitmap().load(R.mipmap.sc).into(close);
        if(isAllowEdit == 0){
            close.setVisibility(View.INVISIBLE);
        }else{
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                selfDialog = new SelfDialog(QingGouDetailsActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定删除？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        // Scans addLinear for the row LinearLayout whose tag equals the icon's;
                        // divider Views are skipped by the instanceof test.
                        int positon = (int) v.getTag();
                        int childCount = addLinear.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = addLinear.getChildAt(i);
                            if (child instanceof LinearLayout) {
                                int index = (int) child.getTag();
                                if (index == positon) {
                                    // 删除该行及其下方的分隔线
                                    addLinear.removeViews(i,2);
                                    // The item is removed from the model too, so later totals and
                                    // the list sent to the picker leave it out.
                                    wuliaoItems.remove(item);
                                }
                            }
                        }

                        // This total comes from the model's stored quantities, not from the
                        // fields, so a typed value not yet confirmed with Done is not counted.
                        if(isShowPrice == 1){
                            tv_prive.setVisibility(View.VISIBLE);
                            double tv_prive_ = 0;
                            for (int i = 0; i < wuliaoItems.size(); i++) {
                                tv_prive_ = tv_prive_ + wuliaoItems.get(i).getUse_sum() * Double.parseDouble(wuliaoItems.get(i).getPrice());
                            }
                            tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(tv_prive_) + "</font>元"));
                        }else{
                            tv_prive.setVisibility(View.GONE);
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
            }
        });
        ly.addView(close);

        addLinear.addView(ly);
        View view = new View(this);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        view.setBackgroundColor(getResources().getColor(R.color.gray));
        addLinear.addView(view);
    }

    /**
     * Recomputes the order total from every row's quantity field and price tag after any edit;
     * divider Views fail the instanceof test and are passed over.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            int buCount = s.length();
            double tv_prive_ = 0;
            int addCount = addLinear.getChildCount();
            for (int i = 0; i < addCount; i++) {
                View child = addLinear.getChildAt(i);
                if (child instanceof LinearLayout) {
                    LinearLayout ly = (LinearLayout) child;
                    EditText et =  (EditText) ly.getChildAt(5);
                    String    price = (String) ly.getChildAt(1).getTag()+"";
                    TextView view1 = (TextView) ly.getChildAt(0);

                    if(isShowPrice == 1){
                        tv_prive.setVisibility(View.VISIBLE);
                        if(et.getText().toString().trim().length() > 0){
                            // An emptied field adds nothing, and the label is rewritten after
                            // every row so it always shows the current total.
                            // Example: quantity 3 at price "2.50" plus quantity 2 at "1.00"
                            // gives 9.5, shown as "9.50".
                            tv_prive_ = tv_prive_ + Double.parseDouble(et.getText().toString().trim()) * Double.parseDouble(price);
                        }
                        tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(tv_prive_) + "</font>元"));
                    }else{
                        tv_prive.setVisibility(View.GONE);
                    }

                }
            }
        }
    };

    /**
     * Only two codes are handled: 3 shows the message, and 4 shows it and opens LoginActivity once
     * confirmed; any other code shows nothing.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(QingGouDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * The add button opens the picker with the selectable names and the current items, both sent
     * as Serializable extras; the picker's reply arrives in onActivityResult.
     */
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.add) {
            Intent intent = new Intent(this, QingGouLeiXingSet1.class);
            intent.putExtra("nameItems", (Serializable) nameItems);
            intent.putExtra("Items", (Serializable) wuliaoItems);
            startActivityForResult(intent, RequestCode);
        }
    }

    /**
     * Walks the rows, fills Str1, Str2 and Str3 and validates them in order: at least one row with
     * an id, then a non-empty quantity above 0, then no repeated id. The first failure shows a
     * dialog and stops; only a clean pass calls sendSubmit1. Every path returns false.
     */
    private boolean sendSubmit() {
        boolean b = false;
        String str = "";
        int childCount = addLinear.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = addLinear.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout ly = (LinearLayout) child;

                String Name = ((TextView) ly.getChildAt(0)).getTag() + "";// 物料id
                String m_id = ((TextView) ly.getChildAt(1)).getTag() + "";// 单价
                String Num = ((EditText) ly.getChildAt(5)).getText() + "";// 数量
                // Rows whose name tag is empty are skipped and do not count as selected.
                if(Name != "" && Name.length()>0){
                    b = true;
                    if (Num != "" && Num.length()>0) {
                        // A field may be empty but never non-numeric, since its input type is
                        // numeric.
                        int num = Integer.parseInt(Num);
                        Str1 = Str1 + Name + ",";
                        Str2 = Str2 + m_id + ",";
                        Str3 = Str3 + Num + ",";
                        // The entries are appended before this check, but a zero quantity breaks
                        // the loop and blocks the send through the error message below.
                        if (num > 0) {
                        } else {
                            str = "您选择的物料对应的申请数必须大于0";
                            break;
                        }
                    } else {
                        str = "您选择的物料对应的申请数不能为空";
                        break;
                    }
                }
            }
        }

        if (!b) {
            selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("至少选择一项");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else if (str.length() > 0) {
            selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(str);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        } else {
            // Counts each id against every other; "7,9,7," splits into "7", "9", "7" because split
            // drops the trailing empty piece, and "7" counts 2, which stops the submit.
            String[] Str = Str1.split(",");
            boolean flag = false;
            for (int j = 0; j < Str.length; j++) {
                int count = 0;
                for (int k = 0; k < Str.length; k++) {
                    if (Str[j].equals(Str[k])) {
                        count++;
                    }
                }
                if (count >= 2) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                selfOnlyDialog = new SelfOnlyDialog(QingGouDetailsActivity.this);
                selfOnlyDialog.setTitle(" ");
                selfOnlyDialog.setMessage("名称不能有重复的");
                selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                    @Override
                    public void onYesOnlyClick() {
                        selfOnlyDialog.dismiss();
                    }
                });
                selfOnlyDialog.show();
                return false;
            }
            sendSubmit1();
            return false;
        }

    }

    /**
     * Sends the order number, ids (Str1), quantities (Str3) and usage month to "/lingyongAdd"; the
     * result comes to handlerAdd.
     */
    private boolean sendSubmit1() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("odd_num", oddNum + "");
        params.put("Str1", Str1);
        params.put("Str3", Str3);
        params.put("useYearMonth", useYearMonth);//使用年月
        AsyncHttpHelper<Empty_> listHelper = new AsyncHttpHelper<Empty_>(QingGouDetailsActivity.this,handlerAdd, "/lingyongAdd",Empty_.class,params);
        listHelper.doGet();
        return false;
    }

    /**
     * A missing result goes to alarmError and the screen stays open; otherwise a toast confirms
     * and the screen closes.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ empty = (Empty_) data.getSerializable("result");

            if (empty == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(errorNum, message);
                return;
            } else {
                Toast.makeText(QingGouDetailsActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Replaces all rows with the list the picker returned under "item"; the result code is not
     * checked, only the request code and that data exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode && data != null) {
            // The old list and every row with its divider are cleared before rebuilding, so rows
            // are not doubled.
            if(wuliaoItems != null){
                wuliaoItems.clear();
                addLinear.removeAllViews();
            }

            wuliaoItems = (List<WuliaoItem>) data.getSerializableExtra("item");
            for (int i = 0; i < wuliaoItems.size(); i++) {
                WuliaoItem wItem = wuliaoItems.get(i);
                createLinear(wItem, i);
            }

            // The total uses the returned items' stored quantities, matching what the rebuilt
            // fields show.
            if(isShowPrice == 1){
                tv_prive.setVisibility(View.VISIBLE);
                double tv_prive_ = 0;
                for (int i = 0; i < wuliaoItems.size(); i++) {
                    tv_prive_ = tv_prive_ + wuliaoItems.get(i).getUse_sum() * Double.parseDouble(wuliaoItems.get(i).getPrice());
                }
                tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(tv_prive_) + "</font>元"));
            }else{
                tv_prive.setVisibility(View.GONE);
            }
        }
    }
}
