/*
 * Lets the user pick materials for a purchase request: a category list passed in under the
 * "nameItems" extra drives queries to "/wuliaoQry", and the results fill a second list where taps
 * toggle selection. Chosen items collect in wItems, which can be seeded from the "Items" extra,
 * and are returned to the caller under "item" when save is pressed; an empty selection shows a
 * prompt instead. Queries go out from onCreate, on each category tap and on each keyword edit.
 * Results arrive on the handler, which re-marks already chosen items by matching m_id. Both back
 * paths ask for confirmation before finishing.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 请购物料类型选择
 */
public class QingGouLeiXingSet1 extends Activity implements View.OnClickListener {
    private RadioButton backButton;
    private String price;
    private String stock_sum;
    private String unitName;
    private String name;
    private String spec;
    private String version;
    private String dataId;
    /**
     * Backing list of adapter1; it is cleared and refilled in place on each response, so adapter1
     * keeps the same reference.
     */
    private List<WuliaoItem> wuliaoList;
    private WuliaoLeixingAdapter1 adapter1;
    private ListView4ScrollView listView4ScrollView;
    private ListView4ScrollView lScrollView;
    private WuliaoLeixingAdapter adapter;
    /**
     * Sent with every query; it starts as the first category's dataId and changes on each category
     * tap.
     */
    private String categoryId;
    private List<NameItem> nameList;
    private EditText ed_keyword;
    private Button btn;
    private ImageView img_search;
    private SelfOnlyDialog selfOnlyDialog;
    private SelfDialog selfDialog;
    /**
     * Passed to setResult as the result code, together with the selection intent.
     */
    private int RequestCode = 101;
    /**
     * Materials chosen so far across categories and searches; replaced by the "Items" extra when
     * one is present, and returned on save.
     */
    List<WuliaoItem> wItems = new ArrayList<WuliaoItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 添加Activity到堆栈
        ExitApp.getInstance().addActivity(this);
        // 自定义标题
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_qinggou_leixing_set);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        // 大标题title
        TextView tvTop = (TextView) getWindow().findViewById(R.id.top_title);
        tvTop.setText("类型");

        Button btnBaocun = (Button) getWindow().findViewById(
                R.id.top_caozuo);
        btnBaocun.setText("保存");
        btnBaocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save with nothing chosen shows a one-button notice; otherwise the list is cast
                // to Serializable because putExtra has no overload for a plain List.
                if (wItems.size()==0){
                    selfOnlyDialog = new SelfOnlyDialog(QingGouLeiXingSet1.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage("请选择物料");
                    selfOnlyDialog
                            .setYesOnclickListener(
                                    "确定",
                                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                                        @Override
                                        public void onYesOnlyClick() {

                                            selfOnlyDialog.dismiss();
                                        }
                                    });
                    selfOnlyDialog.show();
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("item",(Serializable)wItems);
                    setResult(RequestCode,intent);
                    finish();
                }
            }
        });
        init();
        // init finishes the activity when there are no extras; returning here keeps the code below
        // from reading nameList, which would still be null.
        if (isFinishing()) {
            return;
        }

    // 加载图标
    loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
     // Defaults to the first category, matching the choose flag set on it in init.
     categoryId = String.valueOf(nameList.get(0).getDataId());
        getData();
}

    /**
     * Builds the query from categoryId and, only when the keyword field is non-empty, a name
     * parameter; for example category 7 with keyword "bolt" sends both, while an empty field sends
     * only categoryId. The response is read in handler.
     */
    private void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", categoryId);
        if (ed_keyword.length() > 0) {
            // Appending "" turns the Editable into a String.
            map.put("name", ed_keyword.getText() + "");
        }

        new AsyncHttpHelper<>(this, handler, "/wuliaoQry",
                WuliaoList.class, map).doGet();
    }

    private LinearLayout loadImgLinear;


    /**
     * Created on the main thread, so its callbacks run there. The loading view is hidden first
     * whatever the outcome; a null result means failure, and errorNum and msg are read from the
     * bundle instead.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            WuliaoList result = (WuliaoList) b.getSerializable("result");
            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String msgg = b.getString("msg");
                alarmError(errorNum, msgg);
                return;
            }


            wuliaoList.clear();
            wuliaoList.addAll(result.getWuliaoList());
            // adapter1 is attached here, not in init, so the material list shows nothing until the
            // first response.
            listView4ScrollView.setAdapter(adapter1);
            // Compares every fetched item with every chosen one by m_id, so a material picked
            // under one category stays checked after switching back; for example, with wItems
            // holding m_id 12 and a response containing 12 and 15, only 12 is marked.
            if (wItems.size() > 0) {
                for (int j = 0; j < wuliaoList.size(); j++) {
                    for (int q = 0; q < wItems.size(); q++) {
                        if (wuliaoList.get(j).getM_id() == wItems.get(q).getM_id()) {
                            wuliaoList.get(j).setChoose(true);
                        }
                    }
                }
            }
            adapter1.notifyDataSetChanged();


        }


    };

    /**
     * 错误处理
     */
    public void alarmError(int errorNum, String msg) {
        /******************* 错误处理 *****************/
        if (errorNum == 3) {
            // Code 3 only shows the server message; code 4, below, also opens LoginActivity once
            // confirmed; any other code shows nothing.
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog
                    .setYesOnclickListener(
                            "确定",
                            new SelfOnlyDialog.onYesOnlyOnclickListener() {

                                @Override
                                public void onYesOnlyClick() {

                                    selfOnlyDialog.dismiss();
                                }
                            });
            selfOnlyDialog.show();

            return;
        }
        if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog
                    .setYesOnclickListener(
                            "确定",
                            new SelfOnlyDialog.onYesOnlyOnclickListener() {

                                @Override
                                public void onYesOnlyClick() {

                                    selfOnlyDialog.dismiss();
                                    Intent intent = new Intent(
                                            QingGouLeiXingSet1.this,
                                            LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
            selfOnlyDialog.show();
            return;
        }
    }

    private void init() {
        // With no extras the screen closes at once; onCreate checks isFinishing right after this
        // call.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        // Unchecked cast of the caller's categories; the get(0) below needs at least one entry.
        nameList = (List<NameItem>) getIntent().getSerializableExtra("nameItems");
        // A previous selection from the caller replaces the empty wItems only when it is present.
        if (( List<WuliaoItem>)getIntent().getSerializableExtra("Items")!=null){
            wItems=( List<WuliaoItem>)getIntent().getSerializableExtra("Items");
        }
        nameList.get(0).setChoose(true);

        ed_keyword = (EditText) getWindow().findViewById(
                R.id.ed_keyword);
        ed_keyword.addTextChangedListener(mTextWatcher);
        // The field starts unfocusable with no cursor; tapping it left-aligns the text, shows the
        // search icon and clear button, and makes it editable.
        ed_keyword.setCursorVisible(false);
        ed_keyword.setFocusable(false);
        ed_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_keyword.setGravity(Gravity.LEFT);
                img_search.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                ed_keyword.setFocusable(true);
                ed_keyword.setFocusableInTouchMode(true);

            }
        });

        img_search = (ImageView) findViewById(R.id.img_search);
        btn = (Button) findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires mTextWatcher, so this also re-queries the current
                // category without a name filter before the field is reset to its centred idle
                // look.
                ed_keyword.setText("");
                ed_keyword.setHint("请输入要搜索的内容");
                ed_keyword.setGravity(Gravity.CENTER);
                img_search.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
            }
        });



        adapter = new WuliaoLeixingAdapter(this,
                nameList);
        lScrollView = (ListView4ScrollView) findViewById(R.id.listview1);
        lScrollView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        lScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks every entry whose name matches the tapped one and unmarks the rest, then
                // reloads materials for the tapped entry's dataId.
                for (int i = 0; i < nameList.size(); i++) {
                    if (nameList.get(i).getName() == nameList.get(position).getName()) {
                        nameList.get(i).setChoose(true);
                    } else {
                        nameList.get(i).setChoose(false);
                    }
                }
                adapter.notifyDataSetChanged();
                categoryId=String.valueOf(nameList.get(position).getDataId());
                getData();

            }
        });

        wuliaoList = new ArrayList<>();
        adapter1 = new WuliaoLeixingAdapter1(this,
                wuliaoList);
        listView4ScrollView = (ListView4ScrollView) findViewById(R.id.listview2);

        listView4ScrollView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Flips the tapped item's flag; when it is now chosen the same item object
                        // is appended to wItems, and when unchosen wItems entries with its m_id
                        // are removed.
                        wuliaoList.get(position).setChoose(!wuliaoList.get(position).isChoose());
                        adapter1.notifyDataSetChanged();
                        //点选结束之后将数据保存到wItems里面
                        if (wItems != null) {
                            if (wuliaoList.get(position).isChoose()) {
                                Log.d("为真=====", "============================");
                                WuliaoItem dataItem = wuliaoList.get(position);
                                wItems.add(dataItem);
                                Log.d("数据++++", wItems.toString());
                            } else {
                                Log.d("为假=====", "============================");
                                for (int w = 0; w < wItems.size(); w++) {
                                    if (wItems.get(w).getM_id() == wuliaoList.get(position).getM_id()) {
                                        wItems.remove(w);

                                    }
                                }
                            }

                        } else if (wuliaoList.get(position).isChoose()) {
                            WuliaoItem dataItem = wuliaoList.get(position);
                            wItems.add(dataItem);

                        }
                        // Leaves dataId holding the m_id of the last entry in wItems; it keeps its
                        // old value when wItems is empty.
                        for (int p = 0; p < wItems.size(); p++) {
                            dataId = String.valueOf(wItems.get(p).getM_id());
                        }
                    }
                });

    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 返回
            back();
        }
    };

    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through the same confirmation dialog as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void back() {
        // Confirming finishes without calling setResult, so the caller receives RESULT_CANCELED
        // and no selection; cancelling only dismisses.
        selfDialog = new SelfDialog(this);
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


    /**
     * Every edit to the keyword field, including the clear button's reset, moves the cursor to the
     * end and sends a new query, so typing a word sends one request per character.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private int n;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            n = s.length();
            ed_keyword.setSelection(n);
            getData();

        }
    };
}
