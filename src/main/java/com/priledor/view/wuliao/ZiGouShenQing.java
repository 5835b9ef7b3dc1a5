/*
 * Runs a self-purchase application screen. It first fetches month options, budget figures and the
 * submission rule from "/qinggouOption", and lets the user pick a usage month from a bottom popup.
 * Items are added in ZiGouAddActivity, whose returned odd number is kept in oddNum1 and used to
 * reload the item list from "/zigouDetails"; each row's delete icon calls "/zigouOneDel" and
 * reloads. Submitting sends "/zigouAdd" with that odd number, gated by limitType and msgs. Every
 * request goes through AsyncHttpHelper, and its reply reaches a Handler that reads "result" from
 * the message bundle or, when that is null, "errorNum" and "msg" for alarmError.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.NameItem;
import com.belrara.model.QingGouDetail;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiGouShenQing extends Activity implements OnClickListener {

    /**
     * Bounds of the year wheel in showDateTimePicker. A wheel index i stands for the year
     * START_YEAR + i, so index 8 is 2025.
     */
    private static int START_YEAR = 2017, END_YEAR = 2100;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;
    private PopupWindow popWindow;
    private View popView = null;
    private Button popConfirmButton, cancelButton;
    private Button top_caozuo;
    private SimpleAdapter popAdapter;
    private TextView copy, set, add;
    private TextView sendButton, jine, month, danhao, tv_prive;
    private ListView4ScrollView popListView;
    private ListView listView;
    private LinearLayout loadImgLinear;
    private int screenWidth;
    private int screenHeight;
    private List<Map<String, Object>> arrayList;
    private List<NameItem> nameItems;
    private List<NameItem> monthList;
    private SimpleAdapter simpleAdapter;
    private TextView view4;
    private RadioButton backButton;
    private RelativeLayout main_ry;
    private LinearLayout addLinear;
    private String peisongDate;//配送日期
    private String useYearMonth;//使用月份
    /**
     * Rule applied by sendSubmit: 2 asks for confirmation with msgs before sending, 3 only shows
     * msgs, and any other value, including this default of 1, submits at once. It is overwritten
     * by the options response and by each month picked in the popup.
     */
    private int limitType = 1;
    /**
     * Text shown by the limitType 2 and 3 dialogs. It comes from the options response's msg or
     * from the picked month's hint.
     */
    private String msgs;
    private Dialog dialog;
    private String name;
    /**
     * Formats money with at least one integer digit and exactly two decimals, so 37.5 prints as
     * "37.50" and 0.456 as "0.46".
     */
    private DecimalFormat df;
    /**
     * Number of rows in the last "/zigouDetails" response. handlerDel reads it to tell whether the
     * row just deleted was the only one.
     */
    private int changdu = 0;
    /**
     * Odd number of the order being built. "0" means there is no order yet, and sendSubmit treats
     * that as an empty order. It is replaced by the value ZiGouAddActivity returns.
     */
    private String oddNum1 = "0";
    private int id1;
    private int createSum = 0;
    List<WuliaoItem> listItem = new ArrayList<>();
    /**
     * Tag of the row that deleteHandler removes from addLinear.
     */
    private int delIndex;//删除标记
    private int listIndex = 0;
    /**
     * Set to 1 when the options response asks for prices; handlerD then shows the order total.
     */
    private int isShowPrice = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // has to come after it, for the title layout with the back and submit buttons to be
        // installed.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zigou_shenqing_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);//返回
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("申请");
        top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
        top_caozuo.setText("提交");
        top_caozuo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit();
            }
        });
        arrayList = new ArrayList<Map<String, Object>>();
        // Screen size is kept for sizing the month popup when the options response arrives.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        df = new DecimalFormat("########0.00");
        view4 = (TextView) findViewById(R.id.view4);
        view4.setVisibility(View.GONE);
        danhao = (TextView) findViewById(R.id.danhao);
        month = (TextView) findViewById(R.id.month);
        set = (TextView) findViewById(R.id.set);
        set.setOnClickListener(this);
        copy = (TextView) findViewById(R.id.copy);
        copy.setVisibility(View.INVISIBLE);
        add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(this);
        jine = (TextView) findViewById(R.id.jine);
        tv_prive = (TextView) findViewById(R.id.tv_prive);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        addLinear = (LinearLayout) findViewById(R.id.addLinear);
        // The popup content is inflated only once here. Each options response then wraps this same
        // view in a new PopupWindow.
        popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
        popConfirmButton = (Button) popView.findViewById(R.id.v);
        // These buttons sit inside popView, which becomes visible only through setPop. setPop
        // returns early while popWindow is null, so popWindow is set whenever they can be pressed.
        // Restoring alpha to 1 undoes the 0.3 dimming applied in setPop.
        popConfirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton = (Button) popView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Loading indicator. Every response handler except deleteHandler hides it, and requests
        // started from dialogs show it first.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        loadInfo();
    }

    /**
     * 加载数据
     */
    private void loadInfo() {
        getData();
    }

    /**
     * 添加，删除后刷新数据
     */
    private void getDataAdd() {
        // Reloads the item list of the current order. The odd number is copied into params when
        // this runs, so a later change to oddNum1 does not affect a request already started;
        // handlerDel depends on this.
        Map<String, String> params = new HashMap<String, String>();
        params.put("odd_num", oddNum1 + "");
        params.put("isNew", "1");
        new AsyncHttpHelper<WuliaoList>(ZiGouShenQing.this, handlerD, "/zigouDetails", WuliaoList.class, params).doGet();
    }

    /**
     * Handles the "/zigouDetails" reply. It refreshes the order header, the optional price total
     * and the item list, and builds a new adapter each time.
     */
    private Handler handlerD = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            WuliaoList bean = (WuliaoList) bd.getSerializable("result");
            if (bean == null) {
                int errorNum = bd.getInt("errorNum");
                String msg1 = bd.getString("msg");
                alarmError(errorNum, msg1);
                return;
            }
            nameItems = bean.getNameList();
            danhao.setVisibility(View.VISIBLE);
            // When the reply carries no usage month, the order number is hidden and the month
            // chosen locally stays on screen.
            if (bean.getUseYearMonth() != null && !bean.getUseYearMonth().isEmpty()) {
                danhao.setVisibility(View.VISIBLE);
                danhao.setText("单号：ZG" + oddNum1);
                month.setText("使用月份：" + bean.getUseYearMonth());
                useYearMonth = bean.getUseYearMonth();
            } else {
                danhao.setVisibility(View.GONE);
                month.setText("使用月份：" + useYearMonth);

            }
            listItem = bean.getListItem();
            // The total is the sum of use_sum × price. For example, 3 units at "12.5" plus 2 at
            // "4" give 37.5 + 8 = 45.5, shown as "45.50". Price arrives as a string and is parsed
            // per item, so a non-numeric price makes parseDouble throw.
            if (isShowPrice == 1) {
                tv_prive.setVisibility(View.VISIBLE);
                double all_price = 0;
                for (int i = 0; i < listItem.size(); i++) {
                    all_price += listItem.get(i).getUse_sum() * Double.parseDouble(listItem.get(i).getPrice());
                }
                tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(all_price) + "</font>元"));
            } else {
                tv_prive.setVisibility(View.GONE);
            }
            changdu = listItem.size();
            // A fresh list is built for each reply, so rows from the previous reply are dropped.
            arrayList = new ArrayList<Map<String, Object>>();
            if (listItem != null) {
                for (int i = 0; i < listItem.size(); i++) {
                    final WuliaoItem item = listItem.get(i);
                    // M4Adapter pairs each item with its index. The view binder below reads only
                    // the item, through getM1, to reach the WuliaoItem behind the delete icon.
                    final M4Adapter m4 = new M4Adapter();
                    m4.setM1(item);
                    m4.setM2(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("view1", item.getM_name());
                    map.put("view2", item.getVersion());
                    map.put("view3", item.getSpec());
                    map.put("view5", item.getUse_sum() + "");
                    map.put("view6", item.getUnitName());
                    map.put("view7", m4);
                    arrayList.add(map);
                }
            }
            // Keys and ids correspond one-to-one in order. There is no "view4" key, matching the
            // header column hidden in onCreate.
            simpleAdapter = new SimpleAdapter(ZiGouShenQing.this, arrayList, R.layout.zigou_add_list_,
                    new String[]{"view1", "view2", "view3", "view5", "view6", "view7"},
                    new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view5, R.id.view6, R.id.view7});
            listView = (ListView) findViewById(R.id.list);
            listView.setAdapter(simpleAdapter);
            // The binder is set after setAdapter, but within the same UI-thread message, before
            // the list lays out and asks for rows. For view7 it attaches a delete confirmation and
            // returns true, so SimpleAdapter does not try to bind the M4Adapter itself. For every
            // other id, returning false lets SimpleAdapter set the strings as text.
            simpleAdapter.setViewBinder(new ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    if (view.getId() == R.id.view7) {
                        final M4Adapter m4Adapter = (M4Adapter) data;
                        final WuliaoItem wuliaoItem = (WuliaoItem) m4Adapter.getM1();
                        ImageView iv = (ImageView) view;
                        iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selfDialog = new SelfDialog(ZiGouShenQing.this);
                                selfDialog.setTitle("提示");
                                selfDialog.setMessage("是否确定删除?");
                                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        selfDialog.dismiss();
                                        loadImgLinear.setVisibility(View.VISIBLE);
                                        // Deletes one item by its dataId. handlerDel then reloads
                                        // the list.
                                        Map<String, String> params = new HashMap<String, String>();
                                        params.put("dataId", wuliaoItem.getDataId() + "");
                                        new AsyncHttpHelper<Empty_>(ZiGouShenQing.this, handlerDel, "/zigouOneDel", Empty_.class, params).doGet();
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
                        return true;
                    } else return false;
                }
            });
        }
    };


    /**
     * 提交
     */
    private boolean sendSubmit() {
        // "0" means either that no item was ever added, since no odd number has come back from
        // ZiGouAddActivity, or that handlerDel reset it after the last item was deleted.
        if (oddNum1.equals("0")) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("至少添加一项");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        // limitType comes from the options response or the chosen month. Confirming in this branch
        // sends the submit request, and handlerAdd shows the result.
        if (limitType == 2) {//二级限制：确认后结束
            selfDialog = new SelfDialog(this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage(msgs);
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    loadImgLinear.setVisibility(View.VISIBLE);
                    Map<String, String> params1 = new HashMap<String, String>();
                    params1.put("odd_num", oddNum1 + "");//单号
                    new AsyncHttpHelper<Empty_>(ZiGouShenQing.this, handlerAdd, "/zigouAdd", Empty_.class, params1).doGet();
                }
            });
            selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        } else if (limitType == 3) {//三级限制：只提示
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msgs);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();

        } else {//正好可以申请
            // Submits straight away, and the reply goes to Shandler instead of handlerAdd.
            loadImgLinear.setVisibility(View.VISIBLE);
            Map<String, String> params1 = new HashMap<String, String>();
            params1.put("odd_num", oddNum1 + "");//单号
            new AsyncHttpHelper<Empty_>(this, Shandler, "/zigouAdd", Empty_.class, params1).doGet();


        }
        // The only caller shown, the submit button, ignores this result.
        return false;
    }

    /**
     * Shandler and handlerAdd treat the "/zigouAdd" reply the same way. On error they pass it to
     * alarmError and the screen stays open; on success they show a toast and close the screen.
     */
    private Handler Shandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            Empty_ bean = (Empty_) bd.getSerializable("result");
            if (bean == null) {
                int errorNum = bd.getInt("errorNum");
                String msg1 = bd.getString("msg");
                alarmError(errorNum, msg1);
                return;
            }
            Toast.makeText(ZiGouShenQing.this, "提交成功！", Toast.LENGTH_SHORT).show();
            finish();
        }
    };
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            Empty_ bean = (Empty_) bd.getSerializable("result");
            if (bean == null) {
                int errorNum = bd.getInt("errorNum");
                String msg1 = bd.getString("msg");
                alarmError(errorNum, msg1);
                return;
            }
            Toast.makeText(ZiGouShenQing.this, "提交成功！", Toast.LENGTH_SHORT).show();
            finish();
        }
    };


    /**
     * errorNum 3 shows the server message. errorNum 4 shows it and, once confirmed, opens
     * LoginActivity while this activity stays open underneath. Any other value shows nothing.
     */
    public void alarmError(int errorNum, String msg1) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ZiGouShenQing.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg1);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(ZiGouShenQing.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg1);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZiGouShenQing.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            back();
        }
    };

    /**
     * The back key leads to the same confirmation as the title's back button. super.onKeyDown is
     * never called, so the default handling it would give is skipped for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * On confirmation, sends "/zigouOneDel" with the order's odd_num, rather than a row's dataId
     * as a single delete does. It finishes at once without waiting for the reply, and handlerDels
     * also calls finish when the reply arrives. If no item was ever added, odd_num is still sent
     * as "0".
     */
    private void back() {
        selfDialog = new SelfDialog(ZiGouShenQing.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("退出此次编辑?");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                loadImgLinear.setVisibility(View.VISIBLE);
                Map<String, String> params = new HashMap<String, String>();
                params.put("odd_num", oddNum1 + "");
                new AsyncHttpHelper<Empty_>(ZiGouShenQing.this, handlerDels, "/zigouOneDel", Empty_.class, params).doGet();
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

    /**
     * Ignores the reply's content, errors included; it only hides the indicator and finishes.
     */
    private Handler handlerDels = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            Empty_ bean = (Empty_) bd.getSerializable("result");
            finish();
        }
    };

    /**
     * "add" opens ZiGouAddActivity with the chosen month and the current odd number ("0" before
     * the first item) and expects a result under RequestCode. "set" opens the month popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add://添加申请条目
                Intent intent1 = new Intent();
                intent1.setClass(ZiGouShenQing.this, ZiGouAddActivity.class);
                intent1.putExtra("useYearMonth", useYearMonth);
                intent1.putExtra("oddNum", oddNum1);
                startActivityForResult(intent1, RequestCode);
                break;
            case R.id.set:
                setPop();
                break;
        }
    }

    /**
     * Request code matched in onActivityResult.
     */
    private int RequestCode = 50;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is non-null. The returned "oddNum" becomes
        // the order's odd number, and the list is reloaded under it.
        if (requestCode == RequestCode && data != null) {
            oddNum1 = data.getStringExtra("oddNum");
            getDataAdd();
        }
    }

    /**
     * 按表头各列宽度添加一行条目
     */
    private void createLinear(final int id) {
        // Column widths are copied from the header views view1 to view7. Views report a width of 0
        // until they have been laid out, so rows built before the first layout pass collapse.
        TextView view11 = (TextView) findViewById(R.id.view1);
        TextView view22 = (TextView) findViewById(R.id.view2);
        TextView view33 = (TextView) findViewById(R.id.view3);
        TextView view44 = (TextView) findViewById(R.id.view4);
        TextView view55 = (TextView) findViewById(R.id.view5);
        TextView view66 = (TextView) findViewById(R.id.view6);
        TextView view77 = (TextView) findViewById(R.id.view7);
        LinearLayout linearChild = new LinearLayout(this);
        LayoutParams param6 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearChild.setLayoutParams(param6);
        linearChild.setPadding(10, 0, 0, 0);
        linearChild.setOrientation(LinearLayout.HORIZONTAL);
        // The row is tagged with id so the delete handlers can find it among addLinear's children.
        linearChild.setTag(id);
        final TextView v1 = new TextView(this);
        // Only the first column also copies the header's height; the others wrap their content.
        LayoutParams lParams1 = new LayoutParams(view11.getWidth(), view11.getHeight());
        lParams1.setMargins(0, 6, 0, 0);
        v1.setLayoutParams(lParams1);
        v1.setTag("");
        v1.setGravity(Gravity.CENTER_VERTICAL);
        v1.setSingleLine(true);
        v1.setEllipsize(TruncateAt.END);
        linearChild.addView(v1);
        final TextView v2 = new TextView(this);
        LayoutParams lParams2 = new LayoutParams(view22.getWidth(), LayoutParams.WRAP_CONTENT);
        lParams2.setMargins(0, 5, 0, 5);
        v2.setLayoutParams(lParams2);
        v2.setSingleLine(true);
        v2.setEllipsize(TruncateAt.END);
        linearChild.addView(v2);
        final TextView v3 = new TextView(this);
        LayoutParams lParams3 = new LayoutParams(view33.getWidth(), LayoutParams.WRAP_CONTENT);
        lParams3.setMargins(0, 5, 0, 5);
        v3.setLayoutParams(lParams3);
        v3.setSingleLine(true);
        v3.setEllipsize(TruncateAt.END);
        linearChild.addView(v3);
        final TextView v4 = new TextView(this);
        LayoutParams lParams4 = new LayoutParams(view44.getWidth(), LayoutParams.WRAP_CONTENT);
        lParams4.setMargins(0, 5, 0, 5);
        v4.setLayoutParams(lParams4);
        v4.setSingleLine(true);
        v4.setVisibility(View.GONE);
        v4.setEllipsize(TruncateAt.END);
        linearChild.addView(v4);
        final EditText v5 = new EditText(this);
        LayoutParams lParams5 = new LayoutParams(view55.getWidth(), LayoutParams.WRAP_CONTENT);
        v5.setLayoutParams(lParams5);
        v5.setHint("点击输入");
        v5.setTextSize(13);
        v5.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
        // The quantity field accepts digits only, and the keyboard's action key shows "done".
        v5.setInputType(InputType.TYPE_CLASS_NUMBER);
        v5.setImeOptions(EditorInfo.IME_ACTION_DONE);// 设置输入法提交类型
        linearChild.addView(v5);
        final TextView v6 = new TextView(this);
        LayoutParams lParams6 = new LayoutParams(view66.getWidth(), LayoutParams.WRAP_CONTENT);
        lParams6.setMargins(0, 5, 0, 5);
        v6.setLayoutParams(lParams6);
        v6.setSingleLine(true);
        v6.setEllipsize(TruncateAt.END);
        linearChild.addView(v6);
        TextView v7 = new TextView(this);
        LayoutParams lParams7 = new LayoutParams(view77.getWidth(), LayoutParams.WRAP_CONTENT);
        lParams7.setMargins(0, 5, 0, 5);
        v7.setLayoutParams(lParams7);
        v7.setTag(id);
        v7.setText("删除");
        v7.setTextColor(getResources().getColor(R.color.red));
        // Looks for the child of addLinear whose tag equals this row's id. It removes that row
        // together with the gray divider added right after it, which is why two views are removed.
        v7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = (Integer) v.getTag();
                int count = addLinear.getChildCount();
                for (int j = 0; j < count; j++) {
                    View v1 = addLinear.getChildAt(j);
                    if (v1 instanceof LinearLayout) {
                        int tid = (Integer) v1.getTag();
                        if (tid == id) {
                            addLinear.removeViews(j, 2);
                        }
                    }
                }
            }
        });
        linearChild.addView(v7);
        addLinear.addView(linearChild);
        // A 1-pixel gray divider follows every row, so addLinear always holds row and divider
        // pairs.
        View v = new View(this);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        v.setLayoutParams(params);
        v.setBackgroundColor(getResources().getColor(R.color.gray));
        addLinear.addView(v);
    }

    /**
     * 加载数据
     */
    private void getData() {
        // Requests the month options, budget and submission rule; the reply reaches handler.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "2");
        new AsyncHttpHelper<QingGouDetail>(this, handler, "/qinggouOption", QingGouDetail.class, params).doGet();
    }

    /**
     * Stores limitType, msgs, isShowPrice and the default month from the options reply, shows the
     * budget and the amount already applied for, and rebuilds the month popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            QingGouDetail bean = (QingGouDetail) bd.getSerializable("result");
            if (bean == null) {
                int errorNum = bd.getInt("errorNum");
                String msg1 = bd.getString("msg");
                alarmError(errorNum, msg1);
                return;
            }
            limitType = bean.getLimitType();
            msgs = bean.getMsg();
            isShowPrice = bean.getIsShowPrice();
            useYearMonth = bean.getDefaultYearMonth();
            danhao.setVisibility(View.GONE);
            month.setText("使用月份：" + bean.getDefaultYearMonth());
            // Both money fields have to be numeric strings for parseDouble; for example, "1500"
            // shows as "1500.00".
            jine.setText(Html.fromHtml("本月耗材预算<font color ='#FF0000'>" + df.format(Double.parseDouble(bean.getYsMoney())) + "</font>元，已申请<font color ='#FF0000'>" + df.format(Double.parseDouble(bean.getSqMoney())) + "</font>元"));
            nameItems = bean.getNameList();
            monthList = bean.getMonthList();
            List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
            if (monthList != null) {
                for (int i = 0; i < monthList.size(); i++) {
                    NameItem ii = monthList.get(i);
                    Map<String, String> map1 = new HashMap<String, String>();
                    map1.put("view1", ii.getName());
                    lists.add(map1);
                }
            }
            // The popup spans the full width and two thirds of the screen height, for example 1280
            // px on a 1920 px tall screen. Each options reply replaces the previous window.
            popWindow = new PopupWindow(popView, screenWidth, screenHeight * 2 / 3);//悬浮列表的高
            popAdapter = new SimpleAdapter(ZiGouShenQing.this, lists, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {
            };
            popListView.setAdapter(popAdapter);
            // Picking a month replaces the month, its limit rule, its hint and its budget figures,
            // so sendSubmit then follows that month's rule. position indexes monthList directly
            // because lists was built from it in the same order.
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    useYearMonth = monthList.get(position).getName();
                    month.setText("使用月份：" + monthList.get(position).getName());
                    limitType = monthList.get(position).getLimitType();
                    msgs = monthList.get(position).getHint();
                    jine.setText(Html.fromHtml("本月耗材预算<font color ='#FF0000'>" + df.format(Double.parseDouble(monthList.get(position).getYsMoney())) + "</font>元，已申请<font color ='#FF0000'>" + df.format(Double.parseDouble(monthList.get(position).getSqMoney())) + "</font>元"));
                    popWindow.dismiss();
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    };

    private void setPop() {
        // Returns silently until the options reply has created popWindow.
        if (popWindow == null) {
            return;
        }
        // Focus plus a background drawable let a touch outside the popup, or the back key, dismiss
        // it.
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 30% while the popup is open.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // The dismiss listener restores full alpha however the popup closes, including the outside
        // touch that bypasses the two buttons.
        popWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Shows a bottom dialog with year, month and day wheels set to today. Confirming stores the
     * chosen date as yyyy-MM-dd in peisongDate.
     */
    private void showDateTimePicker() {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        // Months are compared as strings of 1-based month numbers. February is in neither list, so
        // it falls through to the leap-year check.
        final String[] Month_31 = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] Month_30 = {"4", "6", "9", "11"};
        final List<String> list1 = Arrays.asList(Month_31);
        final List<String> list2 = Arrays.asList(Month_30);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout, null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Wheel positions are offsets: the year index is year - START_YEAR, the month index is
        // Calendar's 0-based month, and the day index is day - 1.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);

        if (list1.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list2.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // Gregorian leap rule: 2024 gives 29 days, and 2100 (divisible by 100 but not by 400)
            // gives 28.
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        wv_day.setCurrentItem(day - 1);

        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
        dateDiscription.setText("请选择配送时间");

        // A year change matters only for February, so the day range is recomputed from the current
        // month and the new year.
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list1.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list2.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择配送时间");
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The listener adds 1 to the wheel index to get the month's number before looking
                // it up in the lists.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list1.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list2.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择配送时间");
            }
        };

        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择配送时间");
            }
        };
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // Sets text sizes for the selected row and for the rows after and before it; the labels
        // reuse the size of the rows before it.
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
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
        btn_sure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // flag false gives the plain yyyy-MM-dd form without a weekday.
                String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                dateDiscription.setText("请选择配送时间");
                peisongDate = dateStr;
                dialog.dismiss();
            }
        });

        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        btn_cancel.setVisibility(View.VISIBLE);// 显示取消按钮
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.show();

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Clearing the decor padding and matching the parent's width let the dialog span the
        // bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Turns wheel indices into "yyyy-MM-dd" and, when flag is true, appends the weekday. For
     * example, (8, 2, 4) gives "2025-03-05", or "2025-03-05 周三" with the flag.
     */
    private String getDateStr(int year, int month, int day, boolean flag) {
        DecimalFormat df = new DecimalFormat("00");
        int nowyear = START_YEAR + year;
        String nowmonth = df.format(month + 1);
        String nowday = df.format(day + 1);

        String dateStr = nowyear + "-" + nowmonth + "-" + nowday;
        if (!flag) {
            return dateStr;
        }

        Calendar c = Calendar.getInstance();
        // Calendar months are 0-based, so the month index passes straight through, while the day
        // index needs +1.
        c.set(year + START_YEAR, month, day + 1);
        int week = c.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so entry 0 is only filler.
        String[] wk = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        if (week > 0 && week < 8) {
            dateStr += " " + wk[week];
        }

        return dateStr;
    }

    /**
     * On success, removes the row tagged delIndex and its divider from addLinear, and closes the
     * screen once addLinear has no children left. Unlike the other handlers, it does not hide the
     * loading indicator.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            Empty_ bean = (Empty_) bd.getSerializable("result");
            if (bean == null) {
                int errorNum = bd.getInt("errorNum");
                String msg1 = bd.getString("msg");
                alarmError(errorNum, msg1);
                return;
            }
            Toast.makeText(ZiGouShenQing.this, "删除成功!", Toast.LENGTH_LONG).show();
            int count = addLinear.getChildCount();
            for (int j = 0; j < count; j++) {
                View v = addLinear.getChildAt(j);
                if (v instanceof LinearLayout) {
                    int tid = (Integer) v.getTag();
                    if (tid == delIndex) {
                        addLinear.removeViews(j, 2);
                    }
                }
            }
            if (addLinear.getChildCount() == 0) {
                finish();
            }
        }
    };
    /**
     * Handles the reply to a single-item delete, and both branches reload the list. When changdu
     * was 1, the deleted row was the only one: getDataAdd has already captured the old odd number,
     * and oddNum1 is then reset to "0" so sendSubmit refuses an empty order. Swapping these two
     * lines would reload with "0" instead.
     */
    private Handler handlerDel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            Empty_ bean = (Empty_) bd.getSerializable("result");
            if (bean == null) {
                int errorNum = bd.getInt("errorNum");
                String msg1 = bd.getString("msg");
                alarmError(errorNum, msg1);
                return;
            }
            if (changdu == 1) {
                Toast.makeText(ZiGouShenQing.this, "删除成功！", Toast.LENGTH_SHORT).show();
                getDataAdd();
                oddNum1 = "0";
            } else {
                Toast.makeText(ZiGouShenQing.this, "删除成功！", Toast.LENGTH_SHORT).show();
                getDataAdd();
            }
        }
    };
}
