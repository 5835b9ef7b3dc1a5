/*
 * Shows a letter-indexed list of fee projects and returns the one the user picks, or the unchanged
 * prior choice, to the calling screen. On start it reads any previously chosen id and name from
 * the intent and sends a GET request. The handler converts the response's department list into
 * sort models keyed by the first pinyin letter, sorts them and marks the entry whose id matches
 * the prior choice. Tapping a row, the title back button or the hardware back key each put
 * "deptId" and "deptName" into the result with result code 888 and finish.
 */
package com.priledor.view.feiyong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.contacts.sortlistview.CharacterParser;
import com.contacts.sortlistview.PinyinComparator;
import com.contacts.sortlistview.SideBar;
import com.contacts.sortlistview.SortModel;
import com.belrara.model.NameItem;
import com.belrara.model.OddNum;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeChooseActivity extends Activity implements View.OnClickListener {
    private RadioButton backButton;

    /**
     * Passed to setResult as the result code, so the caller sees 888 here rather than RESULT_OK.
     */
    private int RequestCode = 888;
    private int btnType = 0;
    private int type = 1;
    private Drawable chooseIcon;// 选中的图标
    private Drawable blueChooseIcon;// 蓝色的选中图标
    /**
     * Holds the downloaded items in server order; a SortModel's sort index points back into this
     * order, which matches deptList when the response has a list.
     */
    private List<NameItem> arrayList = new ArrayList<>();

    /**
     * Starts as the id passed in by the caller and is replaced by the tapped item's id; 0 means no
     * prior choice was given.
     */
    private long deptId = 0;// 部门
    private String deptName = "";// 部门

    private long dataId = 0;
    private String m_name = "";

    private List<NameItem> deptList;

    private LinearLayout loadImgLinear;// 加载图标

    private SelfOnlyDialog selfOnlyDialog;

    private FeeChooseAdapter adapter;
    private ListView sortListView;
    private SideBar sidebar;
    private TextView tv_dialog;
    private CharacterParser characterParser;
    /**
     * The sorted models behind the adapter; handleMessage fills it, and the click listener indexes
     * it by adapter position.
     */
    private List<SortModel> SourceDateList;
    private List<SortModel> newSourceDateList;
    private PinyinComparator pinyinComparator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginHandler.activity1 = FeeChooseActivity.this;
        // Android requires the custom title feature to be requested before setContentView, and
        // setFeatureInt to come after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.fee_choose);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_2);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView typeText = (TextView) getWindow().findViewById(R.id.top_title);
        typeText.setText("选择项目");

        blueChooseIcon = getResources().getDrawable(R.drawable.choose_blue);
        blueChooseIcon.setBounds(0, 0, blueChooseIcon.getMinimumWidth(),
                blueChooseIcon.getMinimumHeight());
        chooseIcon = getResources().getDrawable(R.drawable.choose);
        chooseIcon.setBounds(0, 0, chooseIcon.getMinimumWidth(),
                chooseIcon.getMinimumHeight());

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        // initUIListView creates the pinyin parser, comparator and list view that the response
        // handler uses to build and show the list.
        initUI();
        initUIListView();
    }

    private void initUI() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        }
        // The name is read only when a non-zero id was passed, so deptName stays "" for a caller
        // that gave no prior choice.
        deptId = getIntent().getLongExtra("deptId", 0);
        if (deptId != 0) {
            deptName = bundle.getString("deptName");
        }
        getData();
    }

    // 获取部门数据
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        // Sends a GET to "/feeOddNum" with no parameters; the result or error comes back through
        // handler as a Bundle.
        AsyncHttpHelper<OddNum> asyncHttpHelper = new AsyncHttpHelper<OddNum>(
                FeeChooseActivity.this, handler, "/feeOddNum", OddNum.class, map);
        asyncHttpHelper.doGet();
    }

    private Handler handler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // The loading indicator is hidden first so it goes away on both success and failure.
            loadImgLinear.setVisibility(View.GONE);
            OddNum backInfo = (OddNum) data.getSerializable("result");
            // A missing "result" means the request failed; the bundle then carries an error code
            // and message for alarmError.
            if (backInfo == null) {
                int errorNum = data.getInt("errorNum");
                String showMsg = data.getString("msg");
                alarmError(errorNum, showMsg);
            } else {
                deptList = backInfo.getDeptList();

                if (deptList != null) {
                    for (int i = 0; i < deptList.size(); i++) {
                        NameItem item = deptList.get(i);
                        arrayList.add(item);
                    }
                }
                // 根据a-z进行排序源数据
                SourceDateList = filledData(arrayList);
                // Sorted after filledData has recorded each item's original index, so the sort
                // index still maps a row back to deptList.
                Collections.sort(SourceDateList, pinyinComparator);
                adapter = new FeeChooseAdapter(FeeChooseActivity.this,
                        SourceDateList);
                sortListView.setAdapter(adapter);
                // Only the row whose dataId equals deptId is marked; with deptId 0 nothing is
                // marked unless an item has id 0.
                for (int i = 0; i < SourceDateList.size(); i++) {
                    if (deptId == SourceDateList.get(i).getDataId()) {
                        SourceDateList.get(i).setIschoose(true);
                    } else {
                        SourceDateList.get(i).setIschoose(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Returns the current selection unchanged, the same way a row tap or the back key does.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("deptId", deptId);
            intent.putExtra("deptName", deptName);
            setResult(RequestCode, intent);
            finish();
        }

    };

    /**
     * 为ListView填充数据
     */
    private List<SortModel> filledData(List<NameItem> date) {
        // Builds one SortModel per item, copying name, id and chosen flag, and stores the item's
        // list index so a sorted row can be traced back.
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getName());
            sortModel.setDataId(date.get(i).getDataId());
            sortModel.setIschoose(date.get(i).isChoose());
            sortModel.setSort(i);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getName());
            // Only the first pinyin character decides the section, uppercased; for example a
            // pinyin beginning with "c" gives "C".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    private void initUIListView() {
        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        sortListView = (ListView) findViewById(R.id.listview);
        tv_dialog = (TextView) findViewById(R.id.tv_dialog);
        sidebar = (SideBar) findViewById(R.id.sidebar);
        sidebar.setTextView(tv_dialog);

        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter exists only after the response arrives, so touches on the side bar
                // before then do nothing.
                if (adapter == null) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When type is 1 the clicked position is read from the sorted list shown in the
                // adapter.
                SortModel model = type == 1 ? SourceDateList.get(position) : newSourceDateList.get(position);
                // p is the item's index in server order, used below to read id and name from
                // deptList rather than from the sorted model.
                int p = model.getSort();
                for (int i = 0; i < SourceDateList.size(); i++) {
                    // Matches by name, so every row sharing the tapped item's name is marked
                    // chosen.
                    if (deptList.get(p).getName().equals(SourceDateList.get(i).getName())) {
                        SourceDateList.get(i).setIschoose(true);
                    } else {
                        SourceDateList.get(i).setIschoose(false);
                    }
                }
                adapter.notifyDataSetChanged();
                deptId = deptList.get(p).getDataId();
                deptName = deptList.get(p).getName();
                Intent intent = new Intent();
                intent.putExtra("deptId", deptId);
                intent.putExtra("deptName", deptName);
                setResult(RequestCode, intent);
                finish();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key returns the current selection with the same result code as the
        // back button.
        if (keyCode == KeyEvent.KEYCODE_BACK)  //表示按返回键
        {
            Intent intent = new Intent();
            intent.putExtra("deptId", deptId);
            intent.putExtra("deptName", deptName);
            setResult(RequestCode, intent);
            finish();
        }
        // False is returned for every key, including back after finishing.
        return false;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
        }
    }


    /**
     * Code 3 shows the message with a button that only closes the dialog; code 4 also opens
     * LoginActivity on confirm; any other code shows nothing.
     */
    public void alarmError(int errorNum, String showMsg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(FeeChooseActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(showMsg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(FeeChooseActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(showMsg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(FeeChooseActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
