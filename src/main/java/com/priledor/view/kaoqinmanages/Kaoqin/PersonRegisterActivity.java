/*
 * Shows one shift's per-user attendance grid for a given date, lets the user edit each person's
 * figures, and posts the whole grid back to the server. On creation the screen reads dateShift and
 * shiftId from the launching intent, and getData issues a GET whose reply arrives in handler. That
 * handler stores the shift settings, fills the name list and the data list from the same user
 * list, and decides which category columns to show through static flags on HappyApp. Edits come
 * from the row adapter's callbacks: a time picker, an inline minutes dialog, or child activities
 * whose results return through onActivityResult and replace the matching user entry. When the
 * shift's compute type is 2, setWorkHour rebuilds each user's workSum1 hours and minutes from the
 * shift length plus signed per-category sums. Submitting flattens userList into delimited strings
 * and posts them, and handlerAdd closes the screen on success.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
import com.belrara.model.MonthDataList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.util.NoscrollListView;
import com.priledor.view.zhuguan.gongzuozhiying.util.SyncHorizontalScrollView;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in instance fields shared by the two network handlers, the adapter callbacks,
 * the dialog buttons and onActivityResult. userList holds the authoritative data. dataList and
 * leftList are copies rebuilt from it whenever it changes, so any new code that edits users should
 * edit userList and then refill dataList.
 */
public class PersonRegisterActivity extends Activity implements View.OnClickListener {

    /**
     * The three request codes keep the child flows apart in onActivityResult. 444 is used for
     * KaoqinOptionActivity (row types 2, 3, 4, 5, 7 and 9), 555 for KaoqinJiJianActivity (type 6)
     * and 666 for UserBatchActivity.
     */
    private int RequestCode = 444;
    private int RequestCode2 = 555;
    private int RequestCode3 = 666;

    /**
     * The back button is a RadioButton that lives in the custom title layout, so onCreate finds it
     * through the window rather than the content view.
     */
    private RadioButton backButton;
    private TextView topTitle;

    /**
     * The progress overlay is made visible before each request and hidden first thing in both
     * handlers, whether the call succeeds or fails.
     */
    private LinearLayout loadImgLinear;//进度条
    /**
     * Both identifiers keep "0" only until loading() copies the launching intent's extras over
     * them. They are then sent with the GET, handed to the batch screen, and sent again with the
     * submit POST.
     */
    private String shiftId = "0";  //班次id
    private String dateShift = "0";  //日期
    private String[] dateArr = null;//日期数据

    /**
     * The server reply and the batch result each replace this list wholesale, while per-row
     * results from the child screens are swapped in by userId. send and setWorkHour read from
     * here, never from dataList.
     */
    private List<KaoqinUserList> userList=new ArrayList<>();
    /**
     * These option lists come from the server reply and are forwarded unchanged to the child
     * screens, picked by the tapped row type. Type 2 uses jiabanList, 3 uses jiabieList, 4 uses
     * tiaoxiuList, 5 uses dinggangList, 7 uses cyvirexJiabanList and 9 uses kuanggongList. All of
     * them also go to the batch screen.
     */
    private List<KaoqinSetItem> jiabanList=new ArrayList<>();
    private List<KaoqinSetItem> jiabieList=new ArrayList<>();
    private List<KaoqinSetItem> tiaoxiuList=new ArrayList<>();
    private List<KaoqinSetItem> dinggangList=new ArrayList<>();
    private List<KaoqinSetItem> jijianList=new ArrayList<>();
    private List<KaoqinSetItem> cyvirexJiabanList=new ArrayList<>();
    private List<KaoqinSetItem> kuanggongList=new ArrayList<>();
    /**
     * Holds the shift length as hours, a colon and minutes, for example "8:30". It stays empty
     * until the reply arrives, so the batch button's colon check returns early before then.
     * click1, btn_sure and setWorkHour all split it at the first colon and parse both halves as
     * integers.
     */
    private String workHourStr="";

    /**
     * Value 1 lets type-1 cells be edited with the time picker. Value 2 makes the code recompute
     * the type-1 values after each child result and after btn_sure. It defaults to 1 until the
     * server reply overwrites it.
     */
    private int kaoqinComputeType=1;
    /**
     * Each of these is a sign rule for one category, read by btn_sure and setWorkHour. A value of
     * 1 adds that category's time to the shift length, -1 subtracts it, and any other value
     * ignores it. computeType1 to computeType5 apply to workSum2, 3, 4, 5 and 7, computeType6
     * applies to the late minutes in workSum8, and computeType7 applies to workSum9.
     */
    private int computeType1;
    private int computeType2;
    private int computeType3;
    private int computeType4;
    private int computeType5;
    private int computeType6;
    private int computeType7;
    /**
     * Records the row index when a type-8 cell is tapped, and btn_sure reads it later. It indexes
     * userList, which shares order with the adapter's dataList because dataList is always refilled
     * from userList.
     */
    private int IsPosition=0;//迟到分钟填写


    /**
     * Holds the error dialog that is currently built. It is kept as a field so the anonymous
     * button listener can dismiss it.
     */
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * The grid is made of two lists side by side: names on the left, backed by leftList, and the
     * category cells on the right, backed by dataList.
     */
    private NoscrollListView mLeft;
    private NoscrollListView mData;
    private UserLeftAdapter mMonthLeftAdapter;//列表adapter
    private List<String> leftList;
    private UserDataAdapter mMonthDataAdapter;//列表adapter
    private List<KaoqinUserList> dataList;

    /**
     * Backing list of dakaItemAdapter. click0 refills it from one user's clock entries just before
     * the clock dialog is shown.
     */
    private List<ClockList> clockList;
    private DakaItemAdapter dakaItemAdapter;
    private ListView4ScrollView dialog_content;

    /**
     * The date header strip and the data strip are paired in initUI, each one being handed the
     * other.
     */
    private SyncHorizontalScrollView mHeaderHorizontal;//日期
    private SyncHorizontalScrollView mDataHorizontal;//内容数据

    private List<MonthDataList> TopDateList;

    /**
     * The root layout, looked up in initUI.
     */
    private RelativeLayout main_ry;

    /**
     * top_caozuo is the title-bar button that opens the batch screen. btn_submit triggers send.
     */
    private Button top_caozuo;
    private TextView btn_submit;

    /**
     * These are the column headers and divider lines, one pair per category. The reply handler
     * sets each header's text from typeList and shows or hides each pair according to the HappyApp
     * flags.
     */
    private TextView tv_31,tv_32,tv_33,tv_34,tv_35,tv_36,tv_37,tv_38,tv_39,tv_40;
    private View xian31,xian32,xian33,xian34,xian35,xian36,xian37,xian38,xian39,xian40;
    private List<KaoqinSetItem> typeList;

    /**
     * Two overlays are built into the layout and toggled through visibility instead of being
     * Dialog objects. dialog_daka lists clock entries, and dialog_chidao takes a minutes value in
     * ed_minute.
     */
    private RelativeLayout dialog_daka,dialog_chidao;
    private EditText ed_minute;
    private TextView btn_quxiao,btn_sure;
    /**
     * btn_cancel is the close icon on the clock overlay.
     */
    private ImageView btn_cancel;
    // 加载中的回调
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The handler is created on the main thread with the default constructor, so this
            // callback runs there with the POST reply. The spinner is hidden first, whatever the
            // outcome.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();

            // A null result means the call failed. errorNum 4 keeps its own path, a dialog
            // followed by the login screen. Every other code is folded into 3, so alarmError shows
            // a dialog for any failure of the submit.
            Empty_ empty_entity = (Empty_) bundle.getSerializable("result");
            if (null == empty_entity) {
                int errorNum = bundle.getInt("errorNum");
                String msgCzw = bundle.getString("msg");

                alarmError(errorNum==4 ? 4 : 3,msgCzw);
            } else {
                // On success the screen shows a toast and finishes without setting a result.
                Toast.makeText(PersonRegisterActivity.this,"提交成功！",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };
    // 加载中的回调
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();

            // On failure errorNum is passed straight to alarmError, so only codes 3 and 4 produce
            // a dialog. Any other code just hides the spinner and leaves the screen as it was.
            KaoqinSetList list = (KaoqinSetList) bundle.getSerializable("result");
            if (null == list) {
                int errorNum = bundle.getInt("errorNum");
                String msgCzw = bundle.getString("msg");

                alarmError(errorNum,msgCzw);

            } else {
                // Every shift setting is stored in fields first, because the row callbacks,
                // btn_sure and setWorkHour read these fields later, not the reply object.
                topTitle.setText(list.getTitle());
                workHourStr=list.getWorkHourStr();
                kaoqinComputeType=list.getKaoqinComputeType();
                computeType1=list.getComputeType1();
                computeType2=list.getComputeType2();
                computeType3=list.getComputeType3();
                computeType4=list.getComputeType4();
                computeType5=list.getComputeType5();
                computeType6=list.getComputeType6();
                computeType7=list.getComputeType7();
                jiabanList=list.getJiabanList();
                jiabieList=list.getJiabieList();
                tiaoxiuList=list.getTiaoxiuList();
                dinggangList=list.getDinggangList();
                jijianList=list.getJijianList();
                cyvirexJiabanList=list.getCyvirexJiabanList();
                kuanggongList=list.getKuanggongList();
                // The old list object is cleared before the reference is replaced. leftList is
                // then refilled with one real name per user in userList order, so row i of the
                // names lines up with row i of the data.
                if (userList != null) {
                    userList.clear();
                }
                userList= list.getUserList();
                if (leftList != null) {
                    leftList.clear();
                }
                for (int i=0;i<userList.size();i++){
                    leftList.add(userList.get(i).getRealName());
                }

                // The adapter is set again on every reply to rebind the list. The adapters
                // themselves are created once in initUI and keep the same backing lists.
                mLeft.setAdapter(mMonthLeftAdapter);
                mMonthLeftAdapter.notifyDataSetChanged();

                if (dataList != null) {
                    dataList.clear();
                }
                // dataList receives copies of the same element references as userList, in the same
                // order.
                if (userList != null) {
                    dataList.addAll(userList);

                    mData.setAdapter(mMonthDataAdapter);
                    mMonthDataAdapter.notifyDataSetChanged();
                }

                // Each type's dataId maps to one header and raises its HappyApp flag: 0→tv_31,
                // 1→tv_32, 3→tv_33, 8→tv_34, 4→tv_35, 2→tv_36, 7→tv_37, 5→tv_38, 6→tv_39 and
                // 9→tv_40. Ids outside this set are skipped. getData reset all flags to 0 before
                // the request, so any column missing from this reply stays hidden.
                typeList=list.getTypeList();
                for (int i=0;i<typeList.size();i++){
                    if (typeList.get(i).getDataId()==0){
                        tv_31.setText(typeList.get(i).getName());
                        HappyApp.Daka=1;
                    }else if (typeList.get(i).getDataId()==1){
                        tv_32.setText(typeList.get(i).getName());
                        HappyApp.Chuqin=1;
                    }else if (typeList.get(i).getDataId()==3){
                        tv_33.setText(typeList.get(i).getName());
                        HappyApp.Qingjia=1;
                    }else if (typeList.get(i).getDataId()==8){
                        tv_34.setText(typeList.get(i).getName());
                        HappyApp.Chidao=1;
                    }else if (typeList.get(i).getDataId()==4){
                        tv_35.setText(typeList.get(i).getName());
                        HappyApp.Tiaoxiu=1;
                    }else if (typeList.get(i).getDataId()==2){
                        tv_36.setText(typeList.get(i).getName());
                        HappyApp.Jiaban=1;
                    }else if (typeList.get(i).getDataId()==7){
                        tv_37.setText(typeList.get(i).getName());
                        HappyApp.Jiafangjiaban=1;
                    }else if (typeList.get(i).getDataId()==5){
                        tv_38.setText(typeList.get(i).getName());
                        HappyApp.Dinggang=1;
                    }else if (typeList.get(i).getDataId()==6){
                        tv_39.setText(typeList.get(i).getName());
                        HappyApp.Jijian=1;
                    }else if (typeList.get(i).getDataId()==9){
                        tv_40.setText(typeList.get(i).getName());
                        HappyApp.kuanggong=1;
                    }
                }

                // Each header is shown together with its divider when its flag is set, and
                // otherwise both are removed from layout with GONE, so hidden categories take no
                // width.
                if (HappyApp.Daka>0){
                    tv_31.setVisibility(View.VISIBLE);
                    xian31.setVisibility(View.VISIBLE);
                }else {
                    tv_31.setVisibility(View.GONE);
                    xian31.setVisibility(View.GONE);
                }
                if (HappyApp.Chuqin!=0){
                    tv_32.setVisibility(View.VISIBLE);
                    xian32.setVisibility(View.VISIBLE);
                }else {
                    tv_32.setVisibility(View.GONE);
                    xian32.setVisibility(View.GONE);
                }
                if (HappyApp.Qingjia!=0){
                    tv_33.setVisibility(View.VISIBLE);
                    xian33.setVisibility(View.VISIBLE);
                }else {
                    tv_33.setVisibility(View.GONE);
                    xian33.setVisibility(View.GONE);
                }
                if (HappyApp.kuanggong!=0){
                    tv_40.setVisibility(View.VISIBLE);
                    xian40.setVisibility(View.VISIBLE);
                }else {
                    tv_40.setVisibility(View.GONE);
                    xian40.setVisibility(View.GONE);
                }
                if (HappyApp.Chidao!=0){
                    tv_34.setVisibility(View.VISIBLE);
                    xian34.setVisibility(View.VISIBLE);
                }else {
                    tv_34.setVisibility(View.GONE);
                    xian34.setVisibility(View.GONE);
                }
                if (HappyApp.Tiaoxiu!=0){
                    tv_35.setVisibility(View.VISIBLE);
                    xian35.setVisibility(View.VISIBLE);
                }else {
                    tv_35.setVisibility(View.GONE);
                    xian35.setVisibility(View.GONE);
                }
                if (HappyApp.Jiaban!=0){
                    tv_36.setVisibility(View.VISIBLE);
                    xian36.setVisibility(View.VISIBLE);
                }else {
                    tv_36.setVisibility(View.GONE);
                    xian36.setVisibility(View.GONE);
                }
                if (HappyApp.Jiafangjiaban!=0){
                    tv_37.setVisibility(View.VISIBLE);
                    xian37.setVisibility(View.VISIBLE);
                }else {
                    tv_37.setVisibility(View.GONE);
                    xian37.setVisibility(View.GONE);
                }
                if (HappyApp.Dinggang!=0){
                    tv_38.setVisibility(View.VISIBLE);
                    xian38.setVisibility(View.VISIBLE);
                }else {
                    tv_38.setVisibility(View.GONE);
                    xian38.setVisibility(View.GONE);
                }
                if (HappyApp.Jijian!=0){
                    tv_39.setVisibility(View.VISIBLE);
                    xian39.setVisibility(View.VISIBLE);
                }else {
                    tv_39.setVisibility(View.GONE);
                    xian39.setVisibility(View.GONE);
                }

                // The row listener is registered on every successful reply. The adapter reports a
                // tap with the row's item, and usually its position and a category type, and this
                // listener routes each tap to the right editor.
                mMonthDataAdapter.setOperMonthClick(new UserDataAdapter.OperMonthClick() {
                    @Override
                    public void click(final View view, final KaoqinUserList item , final int position, int type) {
                        // Type 1 can be edited here only when kaoqinComputeType is 1. Under type 2
                        // that value is produced by setWorkHour, so a tap on it does nothing.
                        if (type==1) {
                            if (kaoqinComputeType==1) {
                                final TimePicker picker = new TimePicker(PersonRegisterActivity.this, 3);
                                // The picker starts from the row's current hours and minutes and
                                // is limited to 00:00–23:59.
                                picker.setSelectedItem((int) item.getWorkSum1_1(), (int) item.getWorkSum1_2());
                                picker.setRangeStart(0, 0);//00:00
                                picker.setRangeEnd(23, 59);//23:59
                                picker.setTopLineVisible(false);
                                picker.setLineVisible(false);
                                picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                                    @Override
                                    public void onTimePicked(String hour, String minute) {

                                        // The picked hour and minute arrive as strings, are parsed
                                        // as integers and are written into the item the adapter
                                        // passed. The adapter is then told to redraw.
                                        item.setWorkSum1_1(Integer.parseInt(hour));
                                        item.setWorkSum1_2(Integer.parseInt(minute));

                                        mMonthDataAdapter.notifyDataSetChanged();
                                    }
                                });
                                picker.show();
                            }

                        }else if (type==8){
                            // Type 8 opens the inline minutes overlay, prefilled with the row's
                            // current workSum8. IsPosition remembers which row btn_sure should
                            // update.
                            IsPosition= position;
                            dialog_chidao.setVisibility(View.VISIBLE);
                            ed_minute.setText(""+item.getWorkSum8());
                        }
                    }

                    @Override
                    public void click1(final View view, final KaoqinUserList item , int type) {
                        // The shift length is split at the first colon, so "8:30" gives hour 8 and
                        // minute 30. The option screens for types 2, 3, 4, 5, 7 and 9 receive
                        // these as hour and minute. The split also runs for type 6 and for types
                        // that match no branch.
                        String WorkHours= workHourStr.substring(0,workHourStr.indexOf(":"));
                        String WorkHoursMin= workHourStr.substring(workHourStr.indexOf(":")+1);
                        int hour = Integer.parseInt(WorkHours);
                        int minute = Integer.parseInt(WorkHoursMin);
                        // The branches differ only in the type and the option list they send.
                        // isMore is 0 for a single-user edit, and the full set of compute settings
                        // goes along. All these results come back under RequestCode.
                        if (type==3) {
                            Intent intent=new Intent(PersonRegisterActivity.this,KaoqinOptionActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("item", (Serializable) jiabieList);
                            intent.putExtra("userItem", item);
                            intent.putExtra("isMore", 0);
                            intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                            intent.putExtra("computeType1", computeType1);
                            intent.putExtra("computeType2", computeType2);
                            intent.putExtra("computeType3", computeType3);
                            intent.putExtra("computeType4", computeType4);
                            intent.putExtra("computeType5", computeType5);
                            intent.putExtra("computeType6", computeType6);
                            intent.putExtra("computeType7", computeType7);
                            intent.putExtra("hour",hour);
                            intent.putExtra("minute",minute);
                            startActivityForResult(intent,RequestCode);
                        }else if (type==9){
                            Intent intent=new Intent(PersonRegisterActivity.this,KaoqinOptionActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("item", (Serializable) kuanggongList);
                            intent.putExtra("userItem", item);
                            intent.putExtra("isMore", 0);
                            intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                            intent.putExtra("computeType1", computeType1);
                            intent.putExtra("computeType2", computeType2);
                            intent.putExtra("computeType3", computeType3);
                            intent.putExtra("computeType4", computeType4);
                            intent.putExtra("computeType5", computeType5);
                            intent.putExtra("computeType6", computeType6);
                            intent.putExtra("computeType7", computeType7);
                            intent.putExtra("hour",hour);
                            intent.putExtra("minute",minute);
                            startActivityForResult(intent,RequestCode);
                        }else if (type==4) {
                            Intent intent=new Intent(PersonRegisterActivity.this,KaoqinOptionActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("item", (Serializable) tiaoxiuList);
                            intent.putExtra("userItem", item);
                            intent.putExtra("isMore", 0);
                            intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                            intent.putExtra("computeType1", computeType1);
                            intent.putExtra("computeType2", computeType2);
                            intent.putExtra("computeType3", computeType3);
                            intent.putExtra("computeType4", computeType4);
                            intent.putExtra("computeType5", computeType5);
                            intent.putExtra("computeType6", computeType6);
                            intent.putExtra("computeType7", computeType7);
                            intent.putExtra("hour",hour);
                            intent.putExtra("minute",minute);
                            startActivityForResult(intent,RequestCode);
                        }else if (type==2) {
                            Intent intent=new Intent(PersonRegisterActivity.this,KaoqinOptionActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("item", (Serializable) jiabanList);
                            intent.putExtra("userItem", item);
                            intent.putExtra("isMore", 0);
                            intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                            intent.putExtra("computeType1", computeType1);
                            intent.putExtra("computeType2", computeType2);
                            intent.putExtra("computeType3", computeType3);
                            intent.putExtra("computeType4", computeType4);
                            intent.putExtra("computeType5", computeType5);
                            intent.putExtra("computeType6", computeType6);
                            intent.putExtra("computeType7", computeType7);
                            intent.putExtra("hour",hour);
                            intent.putExtra("minute",minute);
                            startActivityForResult(intent,RequestCode);
                        }else if (type==7) {
                            Intent intent=new Intent(PersonRegisterActivity.this,KaoqinOptionActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("item", (Serializable) cyvirexJiabanList);
                            intent.putExtra("userItem", item);
                            intent.putExtra("isMore", 0);
                            intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                            intent.putExtra("computeType1", computeType1);
                            intent.putExtra("computeType2", computeType2);
                            intent.putExtra("computeType3", computeType3);
                            intent.putExtra("computeType4", computeType4);
                            intent.putExtra("computeType5", computeType5);
                            intent.putExtra("computeType6", computeType6);
                            intent.putExtra("computeType7", computeType7);
                            intent.putExtra("hour",hour);
                            intent.putExtra("minute",minute);
                            startActivityForResult(intent,RequestCode);
                        }else if (type==5) {
                            Intent intent=new Intent(PersonRegisterActivity.this,KaoqinOptionActivity.class);
                            intent.putExtra("type",type);
                            intent.putExtra("item", (Serializable) dinggangList);
                            intent.putExtra("userItem", item);
                            intent.putExtra("isMore", 0);
                            intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                            intent.putExtra("computeType1", computeType1);
                            intent.putExtra("computeType2", computeType2);
                            intent.putExtra("computeType3", computeType3);
                            intent.putExtra("computeType4", computeType4);
                            intent.putExtra("computeType5", computeType5);
                            intent.putExtra("computeType6", computeType6);
                            intent.putExtra("computeType7", computeType7);
                            intent.putExtra("hour",hour);
                            intent.putExtra("minute",minute);
                            startActivityForResult(intent,RequestCode);
                        }else if (type==6) {
                            // Type 6 opens a separate screen that receives only the user item and
                            // isMore, and its result comes back under RequestCode2.
                            Intent intent=new Intent(PersonRegisterActivity.this,KaoqinJiJianActivity.class);
                            intent.putExtra("userItem", item);
                            intent.putExtra("isMore", 0);
                            startActivityForResult(intent,RequestCode2);
                        }
                    }

                    @Override
                    public void click0(final View view, KaoqinUserList item, final int position) {
                        // The clock dialog opens only when the user has more than five clock
                        // entries, so with five or fewer a tap does nothing. The entries are read
                        // from userList by position, which relies on userList and dataList sharing
                        // order.
                        if (userList.get(position).getClockList().size()>5) {
                            if (clockList != null) {
                                clockList.clear();
                            }
                            if (userList.get(position).getClockList() != null) {
                                clockList.addAll(userList.get(position).getClockList());

                                dialog_content.setAdapter(dakaItemAdapter);
                                dakaItemAdapter.notifyDataSetChanged();
                            }
                            dialog_daka.setVisibility(View.VISIBLE);
                        }
                    }
                });

            }
        }
    };


    /**
     * 处理回退时事件统一调用方法
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Android requires a window feature to be requested before setContentView. The custom
        // title layout is installed immediately after the content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_person_register);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        // The back, title and batch controls live in the custom title layout, so they are looked
        // up through the window.
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
        top_caozuo = (Button) this.getWindow().findViewById(R.id.top_caozuo);
        top_caozuo.setText("批量登记");
        top_caozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // workHourStr stays empty until the server reply arrives, so before that this
                // check makes the batch button do nothing.
                if (!workHourStr.contains(":")) {
                    return;
                }
                String WorkHours= workHourStr.substring(0,workHourStr.indexOf(":"));
                String WorkHoursMin= workHourStr.substring(workHourStr.indexOf(":")+1);
                int hour = Integer.parseInt(WorkHours);
                int minute = Integer.parseInt(WorkHoursMin);

                // Every user's isflag is reset to false before the list is handed to the batch
                // screen.
                for(int i=0;i<userList.size();i++){
                    userList.get(i).setIsflag(false);
                }
                // The batch screen receives all users, every option list except jijianList, the
                // shift identifiers and the compute settings. Its result comes back under
                // RequestCode3 and replaces userList wholesale.
                Intent intent = new Intent(PersonRegisterActivity.this, UserBatchActivity.class);
                intent.putExtra("userList", (Serializable) userList);
                intent.putExtra("jiabanList",(Serializable) jiabanList);
                intent.putExtra("jiabieList", (Serializable) jiabieList);
                intent.putExtra("tiaoxiuList",(Serializable) tiaoxiuList);
                intent.putExtra("dinggangList",(Serializable) dinggangList);
                intent.putExtra("cyvirexJiabanList",(Serializable) cyvirexJiabanList);
                intent.putExtra("kuanggongList", (Serializable) kuanggongList);
                intent.putExtra("dateShift", dateShift);
                intent.putExtra("shiftId", shiftId);
                intent.putExtra("s", 0);
                intent.putExtra("kaoqinComputeType", kaoqinComputeType);
                intent.putExtra("computeType1", computeType1);
                intent.putExtra("computeType2", computeType2);
                intent.putExtra("computeType3", computeType3);
                intent.putExtra("computeType4", computeType4);
                intent.putExtra("computeType5", computeType5);
                intent.putExtra("computeType6", computeType6);
                intent.putExtra("computeType7", computeType7);
                intent.putExtra("hour",hour);
                intent.putExtra("minute",minute);
                startActivityForResult(intent, RequestCode3);

            }
        });

        // initUI must run before loading(), because getData shows loadImgLinear and the reply
        // handler fills the adapters and lists that initUI creates.
        initUI();
        loading();
    }

    //获取班次数据
    private void loading() {
        if (getIntent().getExtras() == null) {
            // 没传递信息，退出
            finish();
            return;
        }
        // Both identifiers are copied into fields before getData, which sends them as query
        // parameters.
        dateShift = getIntent().getStringExtra("dateShift");

        shiftId = getIntent().getStringExtra("shiftId");
        getData();
    }


    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry= (RelativeLayout) findViewById(R.id.main_ry);
        btn_submit= (TextView) findViewById(R.id.btn_submit);

        tv_31= (TextView) findViewById(R.id.tv_31);
        tv_32= (TextView) findViewById(R.id.tv_32);
        tv_33= (TextView) findViewById(R.id.tv_33);
        tv_34= (TextView) findViewById(R.id.tv_34);
        tv_35= (TextView) findViewById(R.id.tv_35);
        tv_36= (TextView) findViewById(R.id.tv_36);
        tv_37= (TextView) findViewById(R.id.tv_37);
        tv_38= (TextView) findViewById(R.id.tv_38);
        tv_39= (TextView) findViewById(R.id.tv_39);
        tv_40= (TextView) findViewById(R.id.tv_40);

        xian31=  findViewById(R.id.xian31);
        xian32=  findViewById(R.id.xian32);
        xian33=  findViewById(R.id.xian33);
        xian34=  findViewById(R.id.xian34);
        xian35=  findViewById(R.id.xian35);
        xian36=  findViewById(R.id.xian36);
        xian37=  findViewById(R.id.xian37);
        xian38=  findViewById(R.id.xian38);
        xian39=  findViewById(R.id.xian39);
        xian40=  findViewById(R.id.xian40);

        dialog_daka= (RelativeLayout) findViewById(R.id.dialog_daka);
        btn_cancel= (ImageView) findViewById(R.id.btn_cancel);
        dialog_content= (ListView4ScrollView) findViewById(R.id.dialog_content);

        dialog_chidao= (RelativeLayout) findViewById(R.id.dialog_chidao);
        ed_minute= (EditText) findViewById(R.id.ed_minute);
        btn_quxiao= (TextView) findViewById(R.id.btn_quxiao);
        btn_sure= (TextView) findViewById(R.id.btn_sure);

        // typeList starts empty, and the reply handler replaces it with the server's type list.
        typeList=new ArrayList<KaoqinSetItem>();

        //初始化变量
        mLeft= (NoscrollListView) findViewById(R.id.lv_left);
        mData= (NoscrollListView) findViewById(R.id.lv_data);
        mHeaderHorizontal = (SyncHorizontalScrollView) findViewById(R.id.header_horizontal);
        mDataHorizontal = (SyncHorizontalScrollView) findViewById(R.id.data_horizontal);

        // Each scroll view is handed the other, pairing the header strip with the data strip.
        mHeaderHorizontal.setScrollView(mDataHorizontal);
        mDataHorizontal.setScrollView(mHeaderHorizontal);

        // The adapters are built once around these lists. Later code only clears and refills
        // leftList, dataList and clockList, and never reassigns them.
        leftList= new ArrayList<String>();
        mMonthLeftAdapter=new UserLeftAdapter(this,leftList);

        dataList=new ArrayList<KaoqinUserList>();
        mMonthDataAdapter=new UserDataAdapter(this, dataList);

        clockList = new ArrayList<>();
        dakaItemAdapter = new DakaItemAdapter(this, clockList);

        // Tapping the clock overlay's background or its close icon hides it.
        dialog_daka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_daka.setVisibility(View.GONE);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_daka.setVisibility(View.GONE);
            }
        });

        // Tapping outside the minutes overlay hides it and clears the field. btn_quxiao only hides
        // it, and the next type-8 tap overwrites the text anyway.
        dialog_chidao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_chidao.setVisibility(View.GONE);
                ed_minute.setText("");
            }
        });
        btn_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_chidao.setVisibility(View.GONE);
            }
        });
        // Confirms the minutes typed for the row at IsPosition. Under compute type 2 the entry is
        // checked first, and in every other compute type it is saved directly.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check adds the shift length to each signed category, using the typed minutes
                // in place of the stored workSum8. Example: a shift of "8:00" is 28800 s. 1:30 in
                // workSum2 with computeType1=1 adds 5400, and 20 typed minutes with
                // computeType6=-1 subtracts 1200. The total of 33000 s exceeds 28800, so a confirm
                // dialog appears.
                if (kaoqinComputeType == 2) { //当前班次计算
                    String minuteText=ed_minute.getText().toString().trim();
                    // Empty input counts as 0 minutes. The later (chidaoSeconds/60)*60 gives back
                    // the same whole-minute value, so 20 minutes is 1200 seconds.
                    int chidaoSeconds=(minuteText.length()==0 ? 0 : Integer.parseInt(minuteText))*60;
                    String WorkHours= workHourStr.substring(0,workHourStr.indexOf(":"));
                    String WorkHoursMin= workHourStr.substring(workHourStr.indexOf(":")+1);
                    int shiftTotSeconds= (Integer.parseInt(WorkHours)*3600+Integer.parseInt(WorkHoursMin)*60);

                    int Sum2=0,Sum3=0,Sum4=0,Sum5=0,Sum7=0,Sum8=0,Sum9=0;
                    if (computeType1==1){
                        Sum2=((userList.get(IsPosition).getWorkSum2_1()*3600+userList.get(IsPosition).getWorkSum2_2()*60) )*1;
                    }else if (computeType1==-1){
                        Sum2=((userList.get(IsPosition).getWorkSum2_1()*3600+userList.get(IsPosition).getWorkSum2_2()*60)) *(-1);
                    }else {
                        Sum2=((userList.get(IsPosition).getWorkSum2_1()*3600+userList.get(IsPosition).getWorkSum2_2()*60))*0;
                    }
                    if (computeType2==1){
                        Sum3=((userList.get(IsPosition).getWorkSum3_1()*3600+userList.get(IsPosition).getWorkSum3_2()*60)) *1;
                    }else if (computeType2==-1){
                        Sum3=((userList.get(IsPosition).getWorkSum3_1()*3600+userList.get(IsPosition).getWorkSum3_2()*60)) *(-1);
                    }else {
                        Sum3=((userList.get(IsPosition).getWorkSum3_1()*3600+userList.get(IsPosition).getWorkSum3_2()*60)) *0;
                    }
                    if (computeType3==1){
                        Sum4=((userList.get(IsPosition).getWorkSum4_1()*3600+userList.get(IsPosition).getWorkSum4_2()*60)) *1;
                    }else if (computeType3==-1){
                        Sum4=((userList.get(IsPosition).getWorkSum4_1()*3600+userList.get(IsPosition).getWorkSum4_2()*60)) *(-1);
                    }else {
                        Sum4=((userList.get(IsPosition).getWorkSum4_1()*3600+userList.get(IsPosition).getWorkSum4_2()*60))*0;
                    }
                    if (computeType4==1){
                        Sum5=((userList.get(IsPosition).getWorkSum5_1()*3600+userList.get(IsPosition).getWorkSum5_2()*60)) *1;
                    }else if (computeType4==-1){
                        Sum5=((userList.get(IsPosition).getWorkSum5_1()*3600+userList.get(IsPosition).getWorkSum5_2()*60))*(-1);
                    }else {
                        Sum5=((userList.get(IsPosition).getWorkSum5_1()*3600+userList.get(IsPosition).getWorkSum5_2()*60))*0;
                    }
                    if (computeType5==1){
                        Sum7=((userList.get(IsPosition).getWorkSum7_1()*3600+userList.get(IsPosition).getWorkSum7_2()*60)) *1;
                    }else if (computeType5==-1){
                        Sum7=((userList.get(IsPosition).getWorkSum7_1()*3600+userList.get(IsPosition).getWorkSum7_2()*60))*(-1);
                    }else {
                        Sum7=((userList.get(IsPosition).getWorkSum7_1()*3600+userList.get(IsPosition).getWorkSum7_2()*60))*0;
                    }
                    if (computeType6==1){
                        Sum8=(chidaoSeconds/60) *60*1;
                    }else if (computeType6==-1){
                        Sum8=(chidaoSeconds/60) *60*(-1);
                    }else {
                        Sum8=(chidaoSeconds/60) *60*0;
                    }
                    if (computeType7==1){
                        Sum9=((userList.get(IsPosition).getWorkSum9_1()*3600+userList.get(IsPosition).getWorkSum9_2()*60)) *1;
                    }else if (computeType7==-1){
                        Sum9=((userList.get(IsPosition).getWorkSum9_1()*3600+userList.get(IsPosition).getWorkSum9_2()*60))*(-1);
                    }else {
                        Sum9=((userList.get(IsPosition).getWorkSum9_1()*3600+userList.get(IsPosition).getWorkSum9_2()*60))*0;
                    }
                    // A total above the shift length or below zero asks for confirmation first.
                    // Totals from 0 up to the shift length are saved without a prompt.
                    int resultSeconds=shiftTotSeconds+Sum2+Sum3+Sum4+Sum5+Sum7+Sum8+Sum9;
                    if (resultSeconds>shiftTotSeconds) {
                        final SelfDialog selfDialog = new SelfDialog(PersonRegisterActivity.this);
                        selfDialog.setTitle(" ");
                        selfDialog.setMessage("正常出勤时长已超过本班次应工作时长时，是否提交？");
                        // Confirming saves exactly as the plain path does. Cancel closes only the
                        // prompt and leaves the minutes overlay open with its text.
                        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();

                                // This hides the overlay, stores the minutes (empty counts as 0),
                                // recomputes that row's type-1 values and clears the field for the
                                // next row.
                                dialog_chidao.setVisibility(View.GONE);
                                if (ed_minute.getText().toString().trim().length() == 0) {
                                    userList.get(IsPosition).setWorkSum8(0);
                                } else {
                                    userList.get(IsPosition).setWorkSum8(Integer.parseInt(ed_minute.getText().toString().trim()));
                                }
                                // setWorkHour reads the stored workSum8, so the minutes must be
                                // saved before this call.
                                setWorkHour(IsPosition);

                                mMonthDataAdapter.notifyDataSetChanged();
                                ed_minute.setText("");
                            }
                        });
                        // Cancel dismisses only the confirmation and changes no data.
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }else if (resultSeconds<0){
                        final SelfDialog selfDialog = new SelfDialog(PersonRegisterActivity.this);
                        selfDialog.setTitle(" ");
                        selfDialog.setMessage("正常出勤时长已小于0，是否提交？");
                        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();

                                dialog_chidao.setVisibility(View.GONE);
                                if (ed_minute.getText().toString().trim().length() == 0) {
                                    userList.get(IsPosition).setWorkSum8(0);
                                } else {
                                    userList.get(IsPosition).setWorkSum8(Integer.parseInt(ed_minute.getText().toString().trim()));
                                }
                                setWorkHour(IsPosition);

                                mMonthDataAdapter.notifyDataSetChanged();
                                ed_minute.setText("");
                            }
                        });
                        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                selfDialog.dismiss();
                            }
                        });
                        selfDialog.show();
                    }else {
                        // A total inside the allowed range is saved immediately, in the same
                        // order: store the minutes, recompute and refresh.
                        dialog_chidao.setVisibility(View.GONE);
                        if (ed_minute.getText().toString().trim().length() == 0) {
                            userList.get(IsPosition).setWorkSum8(0);
                        } else {
                            userList.get(IsPosition).setWorkSum8(Integer.parseInt(ed_minute.getText().toString().trim()));
                        }
                        setWorkHour(IsPosition);

                        mMonthDataAdapter.notifyDataSetChanged();
                        ed_minute.setText("");
                    }
                } else {
                    // Outside compute type 2, the minutes are saved without any range check.
                    // 出勤 is recomputed only in compute type 2, so a value picked by hand is kept.
                    dialog_chidao.setVisibility(View.GONE);
                    // An empty field stores 0, and any other text is parsed as an integer number
                    // of minutes.
                    if (ed_minute.getText().toString().trim().length() == 0) {
                        userList.get(IsPosition).setWorkSum8(0);
                    } else {
                        userList.get(IsPosition).setWorkSum8(Integer.parseInt(ed_minute.getText().toString().trim()));
                    }

                    mMonthDataAdapter.notifyDataSetChanged();
                    ed_minute.setText("");
                }
            }
        });

        // Submit sends every user at once. Rapid repeat taps are filtered inside send.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });
    }


    /**
     * Flattens every user into parallel delimited strings, one entry per user in userList order,
     * and posts them to /addKaoqinUser, with the reply going to handlerAdd. It returns false on
     * both paths, and the click listener ignores the value.
     */
    private boolean send() {
        String userIdStr="";
        String chuqinStr="";
        String jiabanStr="";
        String jiabanIdStr="";
        String kuanggongIdStr="";
        String jiabanBzStr="";
        String cyvirexJiabanStr="";
        String cyvirexJiabanIdStr="";
        String cyvirexJiabanBzStr="";
        String jiabieStr="";
        String jiabieIdStr="";
        String jiabieBzStr="";
        String kuanggongStr="";
        String tiaoxiuIdStr="";
        String tiaoxiuStr="";
        String tiaoxiuBzStr="";
        String dinggangStr="";
        String dinggangIdStr="";
        String dinggangBzStr="";
        String jijianStr="";
        String jijianIdStr="";
        String jijianBzStr="";
        String chidaoStr="";

        String kuanggongBzStr="";

        // Time fields become hours:minutes followed by a comma, so two users with 8:0 and 7:30
        // give "8:0,7:30,". Ids are comma-terminated. Notes are terminated by "||", and an empty
        // note writes the literal text "null", so each user still fills one slot in every string.
        for (int i =0;i<userList.size();i++) {
            userIdStr=userIdStr+userList.get(i).getUserId()+",";
            chuqinStr=chuqinStr+userList.get(i).getWorkSum1_1()+":"+userList.get(i).getWorkSum1_2()+",";
            jiabanStr=jiabanStr+userList.get(i).getWorkSum2_1()+":"+userList.get(i).getWorkSum2_2()+",";
            jiabanIdStr=jiabanIdStr+userList.get(i).getWorkTypeId2()+",";
            if (TextUtils.isEmpty(userList.get(i).getWorkDescription2())){
                jiabanBzStr=jiabanBzStr+"null"+"||";
            }else {
                jiabanBzStr=jiabanBzStr+userList.get(i).getWorkDescription2()+"||";
            }

            // The category strings do not follow the computeType numbering. The workSum7 fields go
            // into cyvirexJiabanStr, workSum3 into jiabieStr and workSum9 into kuanggongStr.
            cyvirexJiabanStr=cyvirexJiabanStr+userList.get(i).getWorkSum7_1()+":"+userList.get(i).getWorkSum7_2()+",";
            cyvirexJiabanIdStr=cyvirexJiabanIdStr+userList.get(i).getWorkTypeId7()+",";
            if (TextUtils.isEmpty(userList.get(i).getWorkDescription7())){
                cyvirexJiabanBzStr=cyvirexJiabanBzStr+"null"+"||";
            }else {
                cyvirexJiabanBzStr=cyvirexJiabanBzStr+userList.get(i).getWorkDescription7()+"||";
            }
            jiabieStr=jiabieStr+userList.get(i).getWorkSum3_1()+":"+userList.get(i).getWorkSum3_2()+",";
            jiabieIdStr=jiabieIdStr+userList.get(i).getWorkTypeId3()+",";
            if (TextUtils.isEmpty(userList.get(i).getWorkDescription3())){
                jiabieBzStr=jiabieBzStr+"null"+"||";
            }else {
                jiabieBzStr=jiabieBzStr+userList.get(i).getWorkDescription3()+"||";
            }
            kuanggongStr=kuanggongStr+userList.get(i).getWorkSum9_1()+":"+userList.get(i).getWorkSum9_2()+",";
            kuanggongIdStr=kuanggongIdStr+userList.get(i).getWorkTypeId9()+",";
            if (TextUtils.isEmpty(userList.get(i).getWorkDescription9())){
                kuanggongBzStr=kuanggongBzStr+"null"+"||";
            }else {
                kuanggongBzStr=kuanggongBzStr+userList.get(i).getWorkDescription9()+"||";
            }

            tiaoxiuStr=tiaoxiuStr+userList.get(i).getWorkSum4_1()+":"+userList.get(i).getWorkSum4_2()+",";
            tiaoxiuIdStr=tiaoxiuIdStr+userList.get(i).getWorkTypeId4()+",";
            if (TextUtils.isEmpty(userList.get(i).getWorkDescription4())){
                tiaoxiuBzStr=tiaoxiuBzStr+"null"+"||";
            }else {
                tiaoxiuBzStr=tiaoxiuBzStr+userList.get(i).getWorkDescription4()+"||";
            }
            dinggangStr=dinggangStr+userList.get(i).getWorkSum5_1()+":"+userList.get(i).getWorkSum5_2()+",";
            dinggangIdStr=dinggangIdStr+userList.get(i).getWorkTypeId5()+",";
            if (TextUtils.isEmpty(userList.get(i).getWorkDescription5())){
                dinggangBzStr=dinggangBzStr+"null"+"||";
            }else {
                dinggangBzStr=dinggangBzStr+userList.get(i).getWorkDescription5()+"||";
            }

            // Piecework strings have two levels. Within a user, counts and dataIds are
            // comma-terminated, and users are separated by "|". A user with counts 3 and 5 for ids
            // 7 and 9 adds "3,5,|" and "7,9,|", and a user with no piecework adds just "|". The
            // strings are also written back to the user item.
            String JijianStr="";
            String JijianIdStr="";
            for (int j = 0; j < userList.get(i).getJijianList().size(); j++) {
                JijianStr = JijianStr+userList.get(i).getJijianList().get(j).getCount()+"," ;
                JijianIdStr = JijianIdStr+userList.get(i).getJijianList().get(j).getDataId()+"," ;
            }

            userList.get(i).setJijianStr(JijianStr);
            userList.get(i).setJijianIdStr(JijianIdStr);
            jijianStr=jijianStr+userList.get(i).getJijianStr()+"|";
            jijianIdStr=jijianIdStr+userList.get(i).getJijianIdStr()+"|";
            if (TextUtils.isEmpty(userList.get(i).getWorkDescription6())){
                jijianBzStr=jijianBzStr+"null"+"||";
            }else {
                jijianBzStr=jijianBzStr+userList.get(i).getWorkDescription6()+"||";
            }

            // Late minutes are sent as plain integers, comma-terminated, one per user.
            chidaoStr=chidaoStr+userList.get(i).getWorkSum8()+",";
        }

        // The double-click guard runs after the strings are built. A rejected second tap therefore
        // still rewrites each user's jijian strings but sends nothing.
        if (Util.isFastDoubleClick() ) {
            return false;
        }
        //加载进度圈
        loadImgLinear.setVisibility(View.VISIBLE);

        // Each value is prefixed with an empty string, so a null field is sent as the text "null".
        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("dateShift", ""+dateShift);
        paramsMap.put("shiftId", ""+shiftId);
        paramsMap.put("userIdStr", ""+userIdStr);
        paramsMap.put("chuqinStr", ""+chuqinStr);
        paramsMap.put("jiabanStr", ""+jiabanStr);
        paramsMap.put("jiabanIdStr", ""+jiabanIdStr);
        paramsMap.put("jiabanBzStr", ""+jiabanBzStr);
        paramsMap.put("cyvirexJiabanStr", ""+cyvirexJiabanStr);
        paramsMap.put("cyvirexJiabanIdStr", ""+cyvirexJiabanIdStr);
        paramsMap.put("cyvirexJiabanBzStr", ""+cyvirexJiabanBzStr);
        paramsMap.put("jiabieStr", ""+jiabieStr);
        paramsMap.put("jiabieIdStr", ""+jiabieIdStr);
        paramsMap.put("jiabieBzStr", ""+jiabieBzStr);
        paramsMap.put("kuanggongStr", ""+kuanggongStr);
        paramsMap.put("kuanggongIdStr", ""+kuanggongIdStr);
        paramsMap.put("kuanggongBzStr", ""+kuanggongBzStr);
        paramsMap.put("tiaoxiuIdStr", ""+tiaoxiuIdStr);
        paramsMap.put("tiaoxiuStr", ""+tiaoxiuStr);
        paramsMap.put("tiaoxiuBzStr", ""+tiaoxiuBzStr);
        paramsMap.put("dinggangStr", ""+dinggangStr);
        paramsMap.put("dinggangIdStr", ""+dinggangIdStr);
        paramsMap.put("dinggangBzStr", ""+dinggangBzStr);
        paramsMap.put("jijianStr", ""+jijianStr);
        paramsMap.put("jijianIdStr", ""+jijianIdStr);
        paramsMap.put("jijianBzStr", ""+jijianBzStr);
        paramsMap.put("chidaoStr", ""+chidaoStr);
        // The POST runs asynchronously. The spinner stays up until handlerAdd receives the reply.
        new AsyncHttpHelper<Empty_>(this, handlerAdd, "/addKaoqinUser", Empty_.class, paramsMap).doPost();

        return false;
    }


    //获取班次数据
    private void getData() {
        // Clears the static column flags before every fetch, so the handler shows only the types
        // listed in this reply.
        HappyApp.Daka=0;
        HappyApp.Chuqin=0;
        HappyApp.Qingjia=0;
        HappyApp.Chidao=0;
        HappyApp.Tiaoxiu=0;
        HappyApp.Jiaban=0;
        HappyApp.Jiafangjiaban=0;
        HappyApp.Dinggang=0;
        HappyApp.Jijian=0;
        HappyApp.kuanggong=0;
        //加载进度圈
        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> paramsMap = new HashMap<String, String>();

        paramsMap.put("dateShift", ""+dateShift);
        paramsMap.put("shiftId", ""+shiftId);

        // Sends the date and shift to /kaoqinOption2, and the reply is delivered to handler.
        new AsyncHttpHelper<KaoqinSetList>(this, handler, "/kaoqinOption2", KaoqinSetList.class, paramsMap).doGet();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    /**
     * Codes 3 and 4 show a one-button dialog with the server message. Code 4 also opens
     * LoginActivity once the dialog is dismissed, without finishing this screen. Any other code
     * shows nothing.
     */
    public void alarmError(int errorNum,String msg){
        if (errorNum==3){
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
        }else if (errorNum==4){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(PersonRegisterActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data is applied, whatever the resultCode. The returned item replaces every
        // userList entry with the same userId, and under compute type 2 that entry's type-1 values
        // are recomputed at once.
        if (requestCode == RequestCode && data != null) {
            KaoqinUserList item = (KaoqinUserList)data.getSerializableExtra("userItem");
            if (item != null) {
                for (int i = 0; i < userList.size(); i++) {
                    if (item.getUserId()==userList.get(i).getUserId()){
                        userList.set(i,item);
                        if (kaoqinComputeType == 2) { //当前班次计算
                            setWorkHour(i);
                        }
                    }
                }
                // dataList is rebuilt from userList so the grid shows the replacement object
                // instead of the old one.
                if (dataList != null) {
                    dataList.clear();
                }
                if (userList != null) {
                    dataList.addAll(userList);

                    mData.setAdapter(mMonthDataAdapter);
                    mMonthDataAdapter.notifyDataSetChanged();
                }
            }
        }

        // The type-6 screen's result is handled exactly like the option screens' results: matched
        // by userId, recomputed under compute type 2, then the grid is rebuilt.
        if (requestCode == RequestCode2 && data != null) {
            KaoqinUserList item = (KaoqinUserList)data.getSerializableExtra("userItem");
            if (item != null) {
                for (int i = 0; i < userList.size(); i++) {
                    if (item.getUserId()==userList.get(i).getUserId()){
                        userList.set(i,item);
                        if (kaoqinComputeType == 2) { //当前班次计算
                            setWorkHour(i);
                        }
                    }
                }
                if (dataList != null) {
                    dataList.clear();
                }
                if (userList != null) {
                    dataList.addAll(userList);

                    mData.setAdapter(mMonthDataAdapter);
                    mMonthDataAdapter.notifyDataSetChanged();
                }
            }
        }

        // The batch screen returns the whole list under userItem. It replaces userList outright,
        // and every row is recomputed with setWorkHour whatever kaoqinComputeType is.
        if (requestCode == RequestCode3) {
            if (data!=null) {
                userList= (List<KaoqinUserList>) data.getSerializableExtra("userItem");
                for (int i = 0; i < userList.size(); i++) {
                    setWorkHour(i);
                }
                if (dataList != null) {
                    dataList.clear();
                }
                if (userList != null) {
                    dataList.addAll(userList);

                    mData.setAdapter(mMonthDataAdapter);
                    mMonthDataAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Rebuilds row j's workSum1 hours and minutes as the shift length in seconds plus each
     * category signed by its computeType, clamped at 0 and split back into hours and minutes.
     * Example: a shift of "8:30" is 30600 s. workSum2 of 1:00 with computeType1=1 adds 3600, and
     * workSum8 of 15 with computeType6=-1 subtracts 900. The result is 33300 s, so 9 and 15 are
     * stored.
     */
    public void setWorkHour(int j){
        String WorkHours= workHourStr.substring(0,workHourStr.indexOf(":"));
        String WorkHoursMin="";
        if (workHourStr.substring(workHourStr.indexOf(":")+1).equals("0")){
            WorkHoursMin="0";
        }else {
            WorkHoursMin= workHourStr.substring(workHourStr.indexOf(":")+1);
        }

        int shiftTotSeconds= (Integer.parseInt(WorkHours)*3600+Integer.parseInt(WorkHoursMin)*60);

        // Sum1 stays 0, because workSum1 is this method's output, not one of its inputs.
        int Sum1=0,Sum2=0,Sum3=0,Sum4=0,Sum5=0,Sum7=0,Sum8=0,Sum9=0;
        if (computeType1==1){
            Sum2=((userList.get(j).getWorkSum2_1()*3600+userList.get(j).getWorkSum2_2()*60) )*1;
        }else if (computeType1==-1){
            Sum2=((userList.get(j).getWorkSum2_1()*3600+userList.get(j).getWorkSum2_2()*60)) *(-1);
        }else {
            Sum2=((userList.get(j).getWorkSum2_1()*3600+userList.get(j).getWorkSum2_2()*60))*0;
        }
        if (computeType2==1){
            Sum3=((userList.get(j).getWorkSum3_1()*3600+userList.get(j).getWorkSum3_2()*60)) *1;
        }else if (computeType2==-1){
            Sum3=((userList.get(j).getWorkSum3_1()*3600+userList.get(j).getWorkSum3_2()*60)) *(-1);
        }else {
            Sum3=((userList.get(j).getWorkSum3_1()*3600+userList.get(j).getWorkSum3_2()*60)) *0;
        }
        if (computeType3==1){
            Sum4=((userList.get(j).getWorkSum4_1()*3600+userList.get(j).getWorkSum4_2()*60)) *1;
        }else if (computeType3==-1){
            Sum4=((userList.get(j).getWorkSum4_1()*3600+userList.get(j).getWorkSum4_2()*60)) *(-1);
        }else {
            Sum4=((userList.get(j).getWorkSum4_1()*3600+userList.get(j).getWorkSum4_2()*60))*0;
        }
        if (computeType4==1){
            Sum5=((userList.get(j).getWorkSum5_1()*3600+userList.get(j).getWorkSum5_2()*60)) *1;
        }else if (computeType4==-1){
            Sum5=((userList.get(j).getWorkSum5_1()*3600+userList.get(j).getWorkSum5_2()*60))*(-1);
        }else {
            Sum5=((userList.get(j).getWorkSum5_1()*3600+userList.get(j).getWorkSum5_2()*60))*0;
        }
        if (computeType5==1){
            Sum7=((userList.get(j).getWorkSum7_1()*3600+userList.get(j).getWorkSum7_2()*60)) *1;
        }else if (computeType5==-1){
            Sum7=((userList.get(j).getWorkSum7_1()*3600+userList.get(j).getWorkSum7_2()*60))*(-1);
        }else {
            Sum7=((userList.get(j).getWorkSum7_1()*3600+userList.get(j).getWorkSum7_2()*60))*0;
        }
        if (computeType6==1){
            Sum8=(userList.get(j).getWorkSum8()) *60*1;
        }else if (computeType6==-1){
            Sum8=(userList.get(j).getWorkSum8()) *60*(-1);
        }else {
            Sum8=(userList.get(j).getWorkSum8()) *60*0;
        }
        if (computeType7==1){
            Sum9=((userList.get(j).getWorkSum9_1()*3600+userList.get(j).getWorkSum9_2()*60)) *1;
        }else if (computeType7==-1){
            Sum9=((userList.get(j).getWorkSum9_1()*3600+userList.get(j).getWorkSum9_2()*60))*(-1);
        }else {
            Sum9=((userList.get(j).getWorkSum9_1()*3600+userList.get(j).getWorkSum9_2()*60))*0;
        }
        // Every term is in seconds: hours*3600, minutes*60, and late minutes*60.
        int resultSeconds=Sum1+Sum2+Sum3+Sum4+Sum5+Sum7+Sum8+Sum9+shiftTotSeconds;
        // Negative totals become zero before formatting. For example, a 4:00 shift with five hours
        // subtracted stores 0 hours and 0 minutes.
        if (resultSeconds<0){
            resultSeconds=0;
        }
        // DateUtils.cal turns the seconds into text. The parsing below expects the hours before
        // "时" and the minutes between "时" and "分", and would throw if either marker were absent.
        String resultTime= DateUtils.cal(resultSeconds);
        String resultHour=resultTime.substring(0,resultTime.indexOf("时"));
        String resultMin=resultTime.substring(resultTime.indexOf("时")+1,resultTime.indexOf("分"));
        // Only the target row's workSum1 fields change. The caller must then refresh the adapter,
        // as btn_sure and onActivityResult do.
        userList.get(j).setWorkSum1_1(Integer.parseInt(resultHour));
        userList.get(j).setWorkSum1_2(Integer.parseInt(resultMin));
    }
}
