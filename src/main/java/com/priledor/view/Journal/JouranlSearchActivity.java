package com.priledor.view.Journal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.MyGridView;
import com.belrara.model.JouranlList;
import com.belrara.model.JouranlTypeItem;
import com.belrara.model.JouranlUserItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlSearchPostAdapter;
import com.priledor.view.Journal.adapter.JouranlSearchTypeAdapter;
import com.priledor.view.Journal.adapter.JouranlSearchUserReceiveAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DateUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JouranlSearchActivity extends Activity {

    private ImageView backButton, delButton, btn_add,img_status;

    /**
     * RequestCode is used as the result code sent to the caller, and RequestCode2 is the request
     * code for the receiver chooser.
     */
    private int RequestCode = 33, RequestCode2 = 22;
    private boolean isRead = false, isBtn = false;



    private MyGridView list_type, list_name, list_send;


    private List<JouranlTypeItem> typeList;
    private JouranlSearchTypeAdapter typeAdapter;


    private List<JouranlTypeItem> roleTypeList;
    private JouranlSearchPostAdapter postAdapter;


    private List<JouranlUserItem> receiveList;
    private JouranlSearchUserReceiveAdapter receiveAdapter;


    private TextView btn_time_start, btn_time_end, btn_cancel, btn_sure;


    private String TimeStr = " ";
    private int IsTime=1;


    /**
     * The year wheel covers only this range. A current year outside it would give a negative or
     * out-of-range start index.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    private Dialog dialog;


    private int type = 0;
    private String typeName = "";
    private String roleIds = "", roleStrs = "";
    private String userIds = "", userStrs = "";
    /**
     * 2 is the ReadNum sent when the read toggle is off.
     */
    private int ReadNum = 2;
    private String showStr = "", ReadStr = "";

    private LinearLayout loadImgLinear;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Custom title features must be requested before setContentView, and the title layout can
        // only be set after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.jouranl_search);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_search);

        backButton = (ImageView) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        delButton = (ImageView) getWindow().findViewById(R.id.del);
        delButton.setOnClickListener(delPage);

        TextView textview = (TextView) getWindow().findViewById(R.id.top_title);
        textview.setText("搜索");

        // Order matters here. initClick needs the views and adapters from initUI, and getData's
        // handler fills the lists that initUI creates.
        initUI();
        initClick();
        getData();
    }


    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String,Object> param=new HashMap<String,Object>();
        param.put("keyword","");
        // An empty keyword asks for all filter options, which are the type list and the role list.
        new AsyncHttpHelper<JouranlList>(this, Handler, "/reportSearchQry", JouranlList.class,param).doGet();
    }

    /**
     * Created on the main thread, so results from AsyncHttpHelper are handled on the UI thread.
     * The loading view is hidden whether the request succeeded or failed.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            JouranlList info = (JouranlList) data.getSerializable("result");
            if (info != null) {
                if(typeList!=null){
                    typeList.clear();
                }

                // A grid gets its adapter only when the server sent at least one item. With an
                // empty list it stays blank.
                if(info.getTypeList()!=null && info.getTypeList().size()>0){
                    typeList.addAll(info.getTypeList());
                    list_type.setAdapter(typeAdapter);
                    typeAdapter.notifyDataSetChanged();
                }

                if(roleTypeList!=null){
                    roleTypeList.clear();
                }

                if(info.getRoleTypeList()!=null && info.getRoleTypeList().size()>0){
                    roleTypeList.addAll(info.getRoleTypeList());
                    list_name.setAdapter(postAdapter);
                    postAdapter.notifyDataSetChanged();
                }

            } else {
                int errorNum = data.getInt("errorNum");
                String errorMessage = data.getString("msg");
                alarmError(errorNum, errorMessage);
            }
        }
    };



    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            Intent intent= new Intent();
            intent.putExtra("isShow",0);
            // RequestCode is sent back as the result code. isShow 0 tells the caller no filter was
            // applied.
            setResult(RequestCode, intent); //当子类的activity被销毁时，把结果返回给父类的activity
            finish();
        }
    };


    private View.OnClickListener delPage = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            // This leaves for the main screen without setting a result.
            Intent intent = new Intent(JouranlSearchActivity.this, GongzuotaiMainActivity.class);
            startActivity(intent);
            finish();
        }
    };

    private void initClick() {
        list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                // Type is single-choice. The item with the clicked dataId is ticked and every
                // other item is unticked. typeName keeps a trailing comma so it can be joined into
                // showStr.
                for (int i = 0; i < typeList.size(); i++) {
                    if (typeList.get(i).getDataId()== typeList.get(position).getDataId()) {
                        typeName=typeList.get(i).getName()+",";
                        type=typeList.get(i).getDataId();
                        typeList.get(i).setChoose(true);
                    } else {
                        typeList.get(i).setChoose(false);
                    }
                }
                typeAdapter.notifyDataSetChanged();
                initBtn();
            }
        });



        list_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Roles are multi-choice. Each click flips the ticked state of every item that
                // shares the clicked dataId.
                for (int i = 0; i < roleTypeList.size(); i++) {
                    if (roleTypeList.get(i).getDataId()== roleTypeList.get(position).getDataId()) {
                        if(roleTypeList.get(i).isChoose()){
                            roleTypeList.get(i).setChoose(false);
                        }else{
                            roleTypeList.get(i).setChoose(true);
                        }
                    }

                }
                postAdapter.notifyDataSetChanged();
                initBtn();
            }
        });


        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JouranlSearchActivity.this, JouranlSearchUserActivity.class);
                // The current receivers are handed to the chooser so earlier picks carry over. The
                // cast relies on receiveList being the ArrayList built in initUI.
                intent.putExtra("userList", (Serializable) receiveList);
                startActivityForResult(intent, RequestCode2);
            }
        });


        btn_time_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsTime=1;
                showDateTimePicker();

            }
        });

        btn_time_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IsTime=2;
                showDateTimePicker();

            }
        });

        img_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This toggles the read filter. Off sends ReadNum 2 with no text. On sends ReadNum
                // 0 and adds "未读," to showStr.
                if(isRead){
                    isRead=false;
                    ReadNum=2;
                    ReadStr="";
                    Glide.with(JouranlSearchActivity.this).asBitmap().load(R.mipmap.jouranl_guan).into(img_status);
                }else{
                    isRead=true;
                    ReadNum=0;
                    ReadStr="未读,";
                    Glide.with(JouranlSearchActivity.this).asBitmap().load(R.mipmap.jouranl_kai).into(img_status);
                }
                initBtn();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent= new Intent();
                intent.putExtra("isShow",0);
                setResult(RequestCode, intent); //当子类的activity被销毁时，把结果返回给父类的activity
                finish();

            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ticked roles are joined. Each id and name keeps a trailing comma, so ids 3
                // and 7 give roleIds "3,7,". userIds follows the same pattern.
                for(int i=0;i<roleTypeList.size();i++){
                    if(roleTypeList.get(i).isChoose()){
                        roleIds+=roleTypeList.get(i).getDataId()+",";
                        roleStrs+=roleTypeList.get(i).getName()+",";
                    }

                }


                for(int i=0;i<receiveList.size();i++){
                    userIds+=receiveList.get(i).getDataId()+",";
                    userStrs+=receiveList.get(i).getRealName()+",";
                }
                // The time part of showStr depends on which ends are set. Both set gives
                // "start至end,". Only the end set gives "至end,". Only the start set gives
                // "start至今,". With neither set there is no time part. For example, type "A," with
                // roles "B,C,", no users, start 2024-03-01, no end and the read toggle off gives
                // "A,B,C,2024-03-01至今,".
                if (!TextUtils.isEmpty(btn_time_start.getText().toString().trim()) && !TextUtils.isEmpty(btn_time_end.getText().toString().trim()))
                {
                    showStr = typeName+roleStrs + userStrs + btn_time_start.getText().toString().trim() + "至" + btn_time_end.getText().toString().trim() + "," + ReadStr;

                }else if(TextUtils.isEmpty(btn_time_start.getText().toString().trim()) && !TextUtils.isEmpty(btn_time_end.getText().toString().trim()))
                {
                    showStr = typeName+roleStrs + userStrs + btn_time_start.getText().toString().trim() + "至" + btn_time_end.getText().toString().trim() + "," + ReadStr;

                }else if(!TextUtils.isEmpty(btn_time_start.getText().toString().trim()) && TextUtils.isEmpty(btn_time_end.getText().toString().trim()))
                {
                    showStr = typeName+roleStrs + userStrs + btn_time_start.getText().toString().trim() + "至今" +  "," + ReadStr;

                }else{
                    showStr = typeName+roleStrs + userStrs  + ReadStr;
                }


                // Nothing is returned until initBtn has set isBtn. If the user changed no filter,
                // pressing confirm does nothing and the activity stays open.
                if(isBtn){
                    Intent intent = new Intent();
                    intent.putExtra("type",type);
                    intent.putExtra("roleIds",roleIds);
                    intent.putExtra("userIds",userIds);
                    intent.putExtra("startTime",btn_time_start.getText().toString().trim());
                    intent.putExtra("endTime",btn_time_end.getText().toString().trim());
                    intent.putExtra("ReadNum", ReadNum);
                    intent.putExtra("showStr",showStr);
                    // isShow 1 marks that the extras above hold a filter to apply.
                    intent.putExtra("isShow",1);
                    setResult(RequestCode, intent); //当子类的activity被销毁时，把结果返回给父类的activity
                    finish();
                }

            }
        });


        receiveAdapter.setoperUserReceiveClick(new JouranlSearchUserReceiveAdapter.operUserReceiveClick() {
            @Override
            public void DelClick(View v, int userId, int position) {
                    // Removes every receiver whose id matches the one deleted in the grid.
                    for(int i=0;i<receiveList.size();i++){
                        if(userId==receiveList.get(i).getDataId()){
                            receiveList.remove(i);
                        }
                    }
                    receiveAdapter.notifyDataSetChanged();
            }
        });


    }

    private void initUI() {

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        list_type=(MyGridView)findViewById(R.id.list_type);
        list_name=(MyGridView)findViewById(R.id.list_name);
        btn_add=(ImageView)findViewById(R.id.btn_add);
        list_send=(MyGridView)findViewById(R.id.list_send);

        btn_time_start=(TextView)findViewById(R.id.btn_time_start);
        btn_time_end=(TextView)findViewById(R.id.btn_time_end);
        img_status=(ImageView)findViewById(R.id.img_status);

        btn_cancel=(TextView)findViewById(R.id.btn_cancel);
        btn_sure=(TextView)findViewById(R.id.btn_sure);




        typeList= new ArrayList<JouranlTypeItem>();
        typeAdapter=new JouranlSearchTypeAdapter(this,typeList);


        roleTypeList= new ArrayList<JouranlTypeItem>();
        postAdapter=new JouranlSearchPostAdapter(this,roleTypeList);


        receiveList=new ArrayList<JouranlUserItem>();
        receiveAdapter=new JouranlSearchUserReceiveAdapter(this,receiveList);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the receiver chooser are handled here. The old list is cleared first,
        // so the returned list replaces it rather than being added to it.
        if (requestCode == RequestCode2 && data != null) {
            if(receiveList!=null) {
                receiveList.clear();
            }
            List<JouranlUserItem> userItem = (List<JouranlUserItem>)data.getSerializableExtra("userItem");
            if(userItem!=null){
                receiveList.addAll((List<JouranlUserItem>)data.getSerializableExtra("userItem"));
                // The receiver grid gets its adapter only once a result arrives.
                list_send.setAdapter(receiveAdapter);
                receiveAdapter.notifyDataSetChanged();
                initBtn();
            }

        }
    }

    /**
     * Marks the form as changed and restyles confirm as active. Every filter change calls this.
     */
    private void initBtn(){
        isBtn=true;
        btn_sure.setTextColor(getResources().getColor(R.color.white));
        btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_jouranl));


    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent= new Intent();
                intent.putExtra("isShow",0);
                setResult(RequestCode, intent); //当子类的activity被销毁时，把结果返回给父类的activity
                finish();

                break;
        }
        // Back is handled by finishing with isShow 0. The method returns false for every key.
        return false;
    }




    /**
     * Type 3 only shows the message. Type 4 also opens the login screen after the dialog is
     * dismissed. Other values show nothing.
     */
    public void alarmError(int type, String msg) {
        if (type == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {

                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (type == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(JouranlSearchActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }



    private void showDateTimePicker()
    {
        Calendar cal= Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);

        String [] big_arr= {"1","3","5","7","8","10","12"};
        String [] little_arr= {"4","6","9","11"};
        final List<String> list_big = Arrays.asList(big_arr);
        final List<String> list_little = Arrays.asList(little_arr);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_layout, null);

        final TextView dateDiscription = (TextView)view.findViewById(R.id.dateDiscription);

        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 循环滚动
        wv_year.setLabel("年");
        // Wheels work by index. The year index is year - START_YEAR, so 2024 is item 104. The
        // month index is Calendar.MONTH (0-11), and the day index is day - 1.
        wv_year.setCurrentItem(year-START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);

        int month_right=month+1;

        // The number of days follows the month. February gets 29 days only in Gregorian leap
        // years: 2000 is one, 2100 is not.
        if (list_big.contains(String.valueOf(month_right))){
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        }else if(list_little.contains(String.valueOf(month_right))){
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        }else{
            if((year%4==0 && year%100!=0) ||(year%400==0)){
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            }else{
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
            }
        }
        wv_day.setLabel("日");
        wv_day.setCurrentItem(day - 1);
        TimeStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
        dateDiscription.setText(TimeStr);


        OnWheelChangedListener listenerYear = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // newValue is the new wheel index, so the year is that index plus START_YEAR. Only
                // February's length changes with the year.
                int n_year = newValue + START_YEAR;
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
                {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                }
                else if(list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1)))
                {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                }
                else
                {
                    if ((n_year % 4 == 0 && n_year % 100 != 0) || (n_year % 400 == 0))
                    {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    } else
                    {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
                TimeStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(TimeStr);

            }
        };
        // Changing the month rebuilds the day wheel for that month's length, using the year
        // currently on the year wheel.
        OnWheelChangedListener listenerMonth = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month=newValue + 1;
                if (list_big.contains(String.valueOf(month)))
                {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                }
                else if(list_little.contains(String.valueOf(month)))
                {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                }
                else
                {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0
                            && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || ((wv_year.getCurrentItem() + START_YEAR) % 400 == 0))
                    {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    } else
                    {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                }
                TimeStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(TimeStr);

            }
        };
        OnWheelChangedListener listenerDay = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                TimeStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText(TimeStr);

            }
        };
        wv_year.addChangingListener(listenerYear);
        wv_month.addChangingListener(listenerMonth);
        wv_day.addChangingListener(listenerDay);

        int textSize = (int)this.getResources().getDimension(R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE =textSize;
        wv_month.CURRENT_TEXT_SIZE =textSize;
        wv_year.CURRENT_TEXT_SIZE =textSize;

        textSize = (int)this.getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE =textSize;
        wv_month.NEXT_TEXT_SIZE =textSize;
        wv_year.NEXT_TEXT_SIZE =textSize;

        textSize = (int)this.getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE=textSize;
        wv_month.LAST_TEXT_SIZE =textSize;
        wv_year.LAST_TEXT_SIZE =textSize;

        textSize = (int)this.getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE=textSize;
        wv_month.LABEL_SIZE =textSize;
        wv_year.LABEL_SIZE =textSize;

        Button btn_sure =(Button)view.findViewById(R.id.btn_datetime_sure);
        btn_sure.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The stored value leaves out the weekday, so the text views, the DateUtil check
                // and the result extras all see plain yyyy-MM-dd.
                String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                dateDiscription.setText(TimeStr);

                if(IsTime==1){
                    btn_time_start.setText(date);
                }else if(IsTime==2){
                    btn_time_end.setText(date);
                }

                dialog.dismiss();
                // Once both ends are set, their order is checked with DateUtil.isDateOneBigger3.
                // If that returns true, only the field just picked (chosen by IsTime) is cleared,
                // and a toast is shown.
                if(!TextUtils.isEmpty(btn_time_start.getText().toString()) && !TextUtils.isEmpty(btn_time_end.getText().toString())){
                    if( DateUtil.isDateOneBigger3(btn_time_start.getText().toString(),btn_time_end.getText().toString())){
                        if(IsTime==1){
                            Toast.makeText(JouranlSearchActivity.this,"开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
                            btn_time_start.setText("");
                        }else if(IsTime==2){
                            Toast.makeText(JouranlSearchActivity.this,"结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
                            btn_time_end.setText("");
                        }
                    }
                }

                // This runs even when the picked date was just cleared, so confirm stays enabled.
                initBtn();

            }
        });


        Button btn_cancel =(Button)view.findViewById(R.id.btn_datetime_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();

        // These changes are made after show() so the dialog sits at the bottom, edge to edge, at
        // full width.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The wheel indices are turned into a zero-padded date. With year_num 104, month_num 2 and
     * day_num 4 this gives "2024-03-05", or "2024-03-05 周二" when isWeek is set.
     */
    private String getDateStr(int year_num, int month_num, int day_num, boolean isWeek){
        DecimalFormat format = new DecimalFormat("00");

        int year=START_YEAR + year_num;
        String month=format.format(month_num + 1);
        String day=format.format(day_num + 1);

        String date = year+"-"+month+"-"+day;

        if(!isWeek){
            return date;
        }

        Calendar c = Calendar.getInstance();
        // Calendar months are zero-based, so month_num is passed as is. Only the day index needs
        // the +1.
        c.set(year_num+START_YEAR,month_num,day_num+1);
        int enumWeek = c.get(Calendar.DAY_OF_WEEK);
        String weekString = "";
        // Index 0 is padding, because DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
        String[] sArray = new String[]{"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        int b_postion = enumWeek;
        if ((b_postion > 0) && (b_postion < 8))
        {
            weekString = sArray[b_postion];
            date = date+" "+weekString ;
        }
        return date;
    }


}
