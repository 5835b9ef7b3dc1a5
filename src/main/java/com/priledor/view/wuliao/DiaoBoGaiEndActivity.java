/*
 * Shows one transfer order's materials as rows of columns and lets the user enter how many of each
 * to stock in, then submits those amounts. Starting from the order number passed in the launching
 * intent, onCreate fetches the order, the handler fills the header and builds one row per
 * material, and the shared text watcher limits each entry to the amount still outstanding. The
 * submit button confirms first, then sendSubmit reads the rows back by child position and sends
 * ids and amounts; handlerAdd closes the screen on success. Both handlers send failures to
 * alarmError.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.DiaoBoList;
import com.belrara.model.DiaoBoOption;
import com.belrara.model.DiaoBoOptionItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The row layout built in setLinear and the child indexes read in sendSubmit and the text watcher
 * must stay in step: 0 is the name (tagged with the data id), 3 is the transfer amount, 5 is the
 * amount already stocked, and 6 is the input field.
 */
public class DiaoBoGaiEndActivity extends Activity {

    private TextView danhao, jieshouFang, status, diaoboTime;
    private LinearLayout addLinear;
    private TextView wushuju;
    private LinearLayout loadImgLinear;
    private Button sendButton;
    private RadioButton backButton;
    private SelfOnlyDialog selfOnlyDialog;
    private SelfDialog selfDialog;

    /**
     * Replaced by the "oddNum" extra in loadInfo and sent with both the detail query and the
     * submit request.
     */
    private String oddNum = "0";
    /**
     * Replaced wholesale by each detail response; sendSubmit writes the entered amounts back onto
     * the matching items.
     */
    private List<DiaoBoOptionItem> wuliaoList = new ArrayList<DiaoBoOptionItem>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // A custom title must be requested before setContentView; the title layout can only be
        // applied after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.diaobo_gai_end);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("入库");

        sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
        sendButton.setText("提交");
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every press, and the field always refers to the latest
                // one so the button callbacks dismiss the right instance.
                selfDialog = new SelfDialog(DiaoBoGaiEndActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定提交该调拨单吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The submit runs before the dialog is dismissed, so a validation dialog
                        // raised by sendSubmit appears while the confirmation is closing.
                        sendSubmit();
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
            }
        });

        initUI();

        // These views are looked up before loadInfo, because getData shows the loading view at
        // once and the response handler fills addLinear.
        addLinear = (LinearLayout) findViewById(R.id.addLinear);
        wushuju = (TextView) findViewById(R.id.wushuju);
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        loadInfo();
    }

    private void initUI() {

        danhao = (TextView) findViewById(R.id.danhao);
        jieshouFang = (TextView) findViewById(R.id.jieshouFang);
        status = (TextView) findViewById(R.id.status);
        diaoboTime = (TextView) findViewById(R.id.diaoboTime);
    }


    //去提交调拨单信息
    private boolean sendSubmit() {
        int count = addLinear.getChildCount();
        boolean canPost = false;
        String ids = "", sums = "";

        for (int i = 0; i < count; i++) {
            View v = addLinear.getChildAt(i);
            // addLinear alternates material rows with one-pixel separator Views, and the type
            // check skips the separators.
            if (v instanceof LinearLayout) {
                LinearLayout l = (LinearLayout) v;
                String id = l.getChildAt(0).getTag() + "";
                String sum = ((EditText) l.getChildAt(6)).getText() + "";

                if (!TextUtils.isEmpty(sum)) {
                    ids += id + ",";
                    sums += sum + ",";
                    canPost = true;
                }
                // The id is parsed back from the tag set in setLinear, so this matches the row to
                // its item by data id and keeps the typed amount on the list item.
                for (int j = 0; j < wuliaoList.size(); j++) {
                    if (Integer.parseInt(id) == (int) wuliaoList.get(j).getDataId()) {
                        wuliaoList.get(j).setDiaobo_sum(sum);
                    }
                }
            }
        }

        // No row had any text, so nothing is sent and the user is asked to fill in amounts.
        if (canPost == false) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请填写调拨数");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }

        // Presses that come too fast after the previous one are dropped, so a quick second tap
        // does not send the same submit twice.
        if (Util.isFastDoubleClick()) {
            return false;
        } else {
            loadImgLinear.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<String, String>();
            map.put("oddNum", oddNum + "");
            map.put("str1", ids);
            map.put("str2", sums);
            // The response arrives in handlerAdd, which hides the loading view again.
            new AsyncHttpHelper<DiaoBoOption>(DiaoBoGaiEndActivity.this, handlerAdd, "/diaoboRuku", DiaoBoOption.class, map).doGet();
        }
        return false;
    }

    /**
     * 页面初始化
     */
    private void loadInfo() {
        Bundle b = getIntent().getExtras();
        // Without extras there is no order number to load, so the screen closes straight away.
        if (b == null) {
            finish();
        } else {
            oddNum = b.getString("oddNum");
            getData();
        }
    }

    //请求调拨单物料信息
    private void getData() {
        // The loading view stays visible until handler receives the response.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("oddNum", oddNum + "");
        new AsyncHttpHelper<DiaoBoList>(DiaoBoGaiEndActivity.this, handler, "/diaoboOneQry", DiaoBoList.class, map).doGet();
    }


    /**
     * Handles the detail query: a null result means failure, and the bundle's error number and
     * message go to alarmError; otherwise the header is filled and the rows are rebuilt.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            DiaoBoList result = (DiaoBoList) b.getSerializable("result");

            if (result == null) {
                int code = b.getInt("errorNum");
                String c = b.getString("msg");
                alarmError(code, c);
            } else {
                danhao.setText(Html.fromHtml("单号：<font color='#111111'>" + result.getOddNum() + "</font>"));
                jieshouFang.setText(Html.fromHtml("发送方：<font color='#111111'>" + result.getFasongFang() + "</font>"));
                diaoboTime.setText(Html.fromHtml("调拨时间：<font color='#111111'>" + result.getDiaoboTime() + "</font>"));
                // Only status 1 (not stocked) and 2 (partly stocked) are shown, and 1 is drawn in
                // red; any other value leaves the status text as it was.
                if (result.getStatus() == 1) {
                    status.setText(Html.fromHtml("状态：<font color='#ff0000'>未入库</font>"));
                } else if (result.getStatus() == 2) {
                    status.setText(Html.fromHtml("状态：<font color='#111111'>部分入库</font>"));
                }

                wuliaoList = result.getWuliaoList();
                setLinear();
            }
        }
    };

    /**
     * Handles the submit response; on success it shows a toast and closes the screen, so the
     * caller sees the updated order when it reloads.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            DiaoBoOption result = (DiaoBoOption) b.getSerializable("result");

            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String c = b.getString("msg");
                alarmError(errorNum, c);
            } else {
                Toast.makeText(DiaoBoGaiEndActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    private void setLinear() {
        // An empty or null list shows the no-data text and leaves any earlier rows in place.
        if (wuliaoList == null || wuliaoList.size() <= 0) {
            wushuju.setVisibility(View.VISIBLE);
        } else {
            // These header cells are only read for their current widths, which each row's columns
            // copy so rows line up under the header.
            TextView view1 = (TextView) findViewById(R.id.view1);
            TextView view2 = (TextView) findViewById(R.id.view2);
            TextView view3 = (TextView) findViewById(R.id.view3);
            TextView view4 = (TextView) findViewById(R.id.view4);
            TextView view5 = (TextView) findViewById(R.id.view5);
            TextView view6 = (TextView) findViewById(R.id.view6);
            TextView view7 = (TextView) findViewById(R.id.view7);

            // Clearing first means a repeat response rebuilds the rows rather than adding more.
            addLinear.removeAllViews();

            for (int i = 0; i < wuliaoList.size(); i++) {
                final DiaoBoOptionItem d = wuliaoList.get(i);
                // The row is a LinearLayout so sendSubmit and the watcher can tell it from the
                // separator View added after it.
                LinearLayout linear = new LinearLayout(this);
                linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                linear.setPadding(5, 0, 0, 0);
                linear.setOrientation(LinearLayout.HORIZONTAL);
                linear.setTag(i);

                TextView view1_1 = new TextView(this);
                LinearLayout.LayoutParams layParams1 = new LinearLayout.LayoutParams(view1.getWidth(), view1.getHeight());
                layParams1.setMargins(0, 6, 0, 0);
                view1_1.setLayoutParams(layParams1);
                // The data id stored here is the id sendSubmit sends.
                view1_1.setTag(d.getDataId());
                view1_1.setText(d.getM_name());
                view1_1.setSingleLine(true);
                view1_1.setEllipsize(TextUtils.TruncateAt.END);
                view1_1.setGravity(Gravity.CENTER_VERTICAL);
                linear.addView(view1_1);

                TextView view2_1 = new TextView(this);
                LinearLayout.LayoutParams layParams2 = new LinearLayout.LayoutParams(view2.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                layParams2.setMargins(0, 6, 0, 0);
                view2_1.setLayoutParams(layParams2);
                view2_1.setText(d.getVersion());
                view2_1.setTag(d.getAllotSum() + "");
                view2_1.setSingleLine(true);
                view2_1.setEllipsize(TextUtils.TruncateAt.END);
                linear.addView(view2_1);

                TextView view3_1 = new TextView(this);
                LinearLayout.LayoutParams layParams3 = new LinearLayout.LayoutParams(view3.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                layParams3.setMargins(0, 6, 0, 0);
                view3_1.setLayoutParams(layParams3);
                view3_1.setText(d.getSpec());
                view3_1.setSingleLine(true);
                view3_1.setEllipsize(TextUtils.TruncateAt.END);
                linear.addView(view3_1);

                TextView view4_1 = new TextView(this);
                LinearLayout.LayoutParams layParams4 = new LinearLayout.LayoutParams(view4.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                layParams4.setMargins(0, 6, 0, 0);
                view4_1.setLayoutParams(layParams4);
                view4_1.setText(d.getAllotSum() + "");
                linear.addView(view4_1);

                TextView view5_1 = new TextView(this);
                // The unit column takes the width of header view7, not view5, and the input field
                // below takes view5's width, so header order and child order differ.
                LinearLayout.LayoutParams layParams5 = new LinearLayout.LayoutParams(view7.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                layParams5.setMargins(0, 6, 0, 0);
                view5_1.setLayoutParams(layParams5);
                view5_1.setText(d.getUnitName());
                view5_1.setTag(d.getUnitName());
                view5_1.setSingleLine(true);
                view5_1.setEllipsize(TextUtils.TruncateAt.END);
                linear.addView(view5_1);

                TextView view6_1 = new TextView(this);
                LinearLayout.LayoutParams layParams6 = new LinearLayout.LayoutParams(view6.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
                layParams6.setMargins(0, 6, 0, 0);
                view6_1.setLayoutParams(layParams6);
                // Child 5 holds the amount already stocked, which the watcher subtracts from child
                // 3's transfer amount.
                view6_1.setText(d.getRukuSum() + "");
                view5_1.setSingleLine(true);
                view5_1.setEllipsize(TextUtils.TruncateAt.END);
                linear.addView(view6_1);

                EditText editText = new EditText(this);
                editText.setLayoutParams(new LinearLayout.LayoutParams(view5.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT));
                editText.setPadding(5, 5, 5, 5);
                editText.setHint("点击输入");

                editText.setTextSize(13);
                // The tag holds the row position, the same value as the row's own tag.
                editText.setTag(i);
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                // A fully stocked row gets a disabled field showing "-" and no watcher, so the
                // watcher's enabled check skips it and it cannot take a new amount.
                if (d.getRukuSum() == d.getAllotSum()) {
                    editText.setBackgroundColor(getResources().getColor(R.color.white));
                    editText.setEnabled(false);
                    editText.setText("-");
                } else {
                    editText.setEnabled(true);
                    editText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
                    // Every enabled field shares this one watcher instance.
                    editText.addTextChangedListener(textWacther);
                }
                linear.addView(editText);

                addLinear.addView(linear);

                View line = new View(this);
                line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(getResources().getColor(R.color.gray));
                addLinear.addView(line);
            }
        }

    }

    /**
     * One watcher serves all fields and cannot tell which one changed, so each change rechecks
     * every enabled row.
     */
    TextWatcher textWacther = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This is the length of the field that changed; when it is zero (for example, after a
            // field is cleared) no row is checked.
            int count = s.length();
            int childCount = addLinear.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View v = addLinear.getChildAt(i);
                if (v instanceof LinearLayout) {
                    LinearLayout l = (LinearLayout) v;
                    EditText editText = (EditText) l.getChildAt(6);
                    String diaoboSum = "" + ((TextView) l.getChildAt(3)).getText();
                    String rukuSum = "" + ((TextView) l.getChildAt(5)).getText();

                    // Disabled rows show "-" and are already fully stocked
                    if (count > 0 && editText.isEnabled()) {
                        int s1 = Integer.parseInt(diaoboSum);
                        int s2 = Integer.parseInt(rukuSum);
                        int s3;
                        if (editText.getText().length() > 0) {
                            try {
                                s3 = Integer.parseInt(editText.getText().toString().trim());
                            } catch (NumberFormatException e) {
                                // Too many digits for an int, so the amount is treated as above the limit.
                                s3 = Integer.MAX_VALUE;
                            }
                        } else {
                            s3 = 0;
                        }

                        // The limit is the amount still outstanding. For example, a transfer of 10
                        // with 4 already stocked gives 6, so typing 7 shows the warning and clears
                        // the field.
                        int s4 = s1 - s2;
                        if (s3 > s4) {
                            Toast.makeText(DiaoBoGaiEndActivity.this, "新入库数量不能超过" + s4 + ",请重新填写", Toast.LENGTH_SHORT).show();
                            // Clearing the field fires this watcher again with an empty text,
                            // which the length check above turns into a no-op.
                            editText.setText("");
                            editText.setHint("点击输入");
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is hidden after a rejected entry.
                            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
            }
        }
    };


    /**
     * Only error number 3 (action failed) and 4 (login timed out) show anything; any other number
     * is ignored. Both show the server message, and 4 also opens the login screen when the user
     * confirms.
     */
    public void alarmError(int errorNum, String message) {
        if (errorNum == 3) {//操作失败
            selfOnlyDialog = new SelfOnlyDialog(DiaoBoGaiEndActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();

        } else if (errorNum == 4) {//登录超时
            selfOnlyDialog = new SelfOnlyDialog(DiaoBoGaiEndActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(DiaoBoGaiEndActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * The back key closes the screen through back(); the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                break;
        }
        return false;
    }

    /**
     * The back button in the title and the hardware back key both end here.
     */
    private void back() {
        finish();
    }
}
