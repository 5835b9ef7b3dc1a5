/*
 * Shows one material item passed in by the caller and lets the user book a quantity of it into
 * stock. onCreate builds the custom title and calls loadInfo, which reads the "oneItem" extra,
 * fills the read-only fields and wires the send button to sendSubmit. sendSubmit checks the
 * entered quantity against the applied and already-stocked counts, covers the screen with a
 * loading popup and sends an asynchronous GET whose reply arrives in handlerAdd. On success, and
 * on both back paths, ShenqingRuku is started again with the item's odd number and type, and this
 * activity finishes.
 */
package com.priledor.view.wuliao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class WuliaoRuku extends Activity {

    private RadioButton backButton;
    private Button sendButton;
    private WuliaoItem oneItem;
    /**
     * Item id as a string, sent as the "id" request parameter; loadInfo fills it from the item's
     * numeric id.
     */
    private String id = "";
    private TextView shenqingshu;
    private TextView yiruku;
    private EditText use_sum;
    /**
     * Shared by every validation and error dialog; each confirm listener dismisses whatever dialog
     * this field holds at click time, which is the one just shown.
     */
    private SelfOnlyDialog selfOnlyDialog;
    private PopupWindow requestPopup;
    /**
     * Inflated once in onCreate and reused as the content of every loading popup that sendSubmit
     * opens.
     */
    private View requestView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Window features must be requested before setContentView, otherwise Android throws; the
        // custom title layout is then set on the window.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.wuliao_ruku);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage); //返回上一页
        TextView myTextView01 = (TextView) getWindow().findViewById(R.id.top_title);
        myTextView01.setText("入库");
        requestView = this.getLayoutInflater().inflate(R.layout.loading_popup, null);
        loadInfo();

    }

    private void loadInfo() {
        // Without extras there is no item to show, so the screen closes at once and the return
        // skips all view and listener setup.
        if (this.getIntent().getExtras() == null) {
            this.finish();
            return;
        }
        TextView mingcheng = (TextView) this.findViewById(R.id.mingcheng);
        TextView xinghao = (TextView) this.findViewById(R.id.xinghao);
        shenqingshu = (TextView) this.findViewById(R.id.shenqingshu);
        yiruku = (TextView) this.findViewById(R.id.yiruku);
        use_sum = (EditText) findViewById(R.id.use_sum);

        // The counts shown from this item are later parsed back from the TextViews by sendSubmit,
        // so these fields are the only input to its limit check.
        oneItem = (WuliaoItem) this.getIntent().getSerializableExtra("oneItem");
        id = oneItem.getId() + "";
        mingcheng.setText(oneItem.getM_name());
        xinghao.setText(oneItem.getVersion());
        shenqingshu.setText(oneItem.getExamine_sum() + "");
        yiruku.setText(oneItem.getHave_use_sum() + "");
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit();
            }
        });

    }

    @SuppressLint("HandlerLeak")
    private Handler handlerAdd = new Handler() {
        public void handleMessage(Message msg) {
            // The popup opened by sendSubmit is dismissed first, so it goes away whether the
            // request succeeded or failed.
            requestPopup.dismiss();
            Bundle b = msg.getData();
            Empty_ result = (Empty_) b.getSerializable("result");
            // A null result means the request failed; the bundle's error code and message decide
            // which dialog alarmError shows.
            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String errMsg = b.getString("msg");
                alarmError(errorNum, errMsg);
                return;
            }
            Toast.makeText(WuliaoRuku.this, "添加成功！", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setClass(WuliaoRuku.this, ShenqingRuku.class);
            // ShenqingRuku is restarted with the same odd number and type so it shows the
            // application this item belongs to.
            intent.putExtra("oddNum", oneItem.getOdd_num());
            intent.putExtra("type", oneItem.getType());
            WuliaoRuku.this.startActivity(intent);
            WuliaoRuku.this.finish();
        }
    };

    /**
     * Checks run in order: empty input, zero quantity, then a quantity above the remainder; each
     * failure shows a one-button dialog and stops. The result is false on every path and the click
     * listener ignores it.
     */
    private boolean sendSubmit() {

        String shenqingshuSrt = shenqingshu.getText() + "";
        String yirukuStr = yiruku.getText() + "";
        String use_sum_str = use_sum.getText() + "";

        if (use_sum_str.length() == 0) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请输入库存数");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();

            return false;
        }
        Integer shenqingNum = Integer.parseInt(shenqingshuSrt);
        Integer haveUseNum = 0;

        if (yirukuStr != "") {
            haveUseNum = Integer.parseInt(yirukuStr);

        }

        Integer nowUseNum = 0;

        if (use_sum_str.length() > 0) {
            nowUseNum = Integer.parseInt(use_sum_str);
        }

        if (nowUseNum == 0) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请输入大于0的库存数");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();

            return false;
        }

        // Quantity that may still be stocked. Example: 10 applied and 4 already stocked gives 6,
        // so entering 7 shows the limit dialog with 6, while 6 passes.
        Integer useNum = shenqingNum - haveUseNum;

        if (useNum < nowUseNum) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("入库存数不能大于" + useNum);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();

            return false;
        }

        // The double-click guard comes after validation, so rapid taps still see validation
        // dialogs but are kept from sending a second request.
        if (Util.isFastDoubleClick()) {
            return false;
        }

        // A full-screen popup over the window blocks further input until handlerAdd dismisses it.
        requestPopup = new PopupWindow(requestView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        requestPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);

        Map param = new HashMap<String, String>();
        param.put("id", id);
        // The entered text is sent as typed, not the parsed number.
        param.put("sum", use_sum_str + "");

        // The reply is delivered to handlerAdd, which reads "result" or, on failure, "errorNum"
        // and "msg" from the message bundle.
        AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(this, handlerAdd, "/wuliaoRuku", Empty_.class, param);
        asyncHttpHelper.doGet();

        return false;
    }

    /**
     * Only codes 3 and 4 show a dialog; any other code shows nothing. For code 4, confirming also
     * opens LoginActivity without finishing this activity.
     */
    public void alarmError(int errorNum, String errMsg) {

        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errMsg);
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
            selfOnlyDialog.setMessage(errMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(WuliaoRuku.this, LoginActivity.class);
                    WuliaoRuku.this.startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * The Back key repeats backPage, restarting ShenqingRuku with the item's odd number and type
     * instead of just closing; false is returned for every key without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, ShenqingRuku.class);
            intent.putExtra("oddNum", oneItem.getOdd_num());
            intent.putExtra("type", oneItem.getType());
            startActivity(intent);
            WuliaoRuku.this.finish();
        }
        return false;
    }

    /**
     * Title-bar back button, with the same navigation as the Back key and the success path.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(WuliaoRuku.this, ShenqingRuku.class);
            intent.putExtra("oddNum", oneItem.getOdd_num());
            intent.putExtra("type", oneItem.getType());
            startActivity(intent);
            WuliaoRuku.this.finish();
        }
    };

}
