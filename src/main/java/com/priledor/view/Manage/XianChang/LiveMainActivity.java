/*
 * Shows a searchable list of areas and their projects, fetched from "/xiangMuShiKuang". getData
 * sends a keyword and a dataId through AsyncHttpHelper, and the reply arrives in the handler. The
 * handler refills areaList (choices in an overlay list) and dataList (the main list, via
 * AreaAdapter), or passes errorNum and msg to alarmError. A fetch starts in onCreate, after each
 * edit of the search box, and after each area chosen in the overlay. Both adapters wrap the same
 * list objects the handler clears and refills, so notifyDataSetChanged is enough to show new data.
 */
package com.priledor.view.Manage.XianChang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ManageAreaList;
import com.belrara.model.ManageIndexList;
import com.belrara.model.ManageNameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.ManageAreaChooseAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目实况主页面
 */

public class LiveMainActivity extends Activity {
    private RadioButton backButton;
    private LinearLayout loadImgLinear;
    private ListView live_listview;
    private EditText ed_search;
    private ImageView img_clear;
    /**
     * Sent only when the search box is empty. In this file it is only ever assigned here.
     */
    private String keyword = "";
    private AreaAdapter areaAdapter;
    private List<ManageAreaList> dataList;

    private LinearLayout ly_no_data;
    private LinearLayout ry_dialog;
    private TextView btn_show_area;
    private TextView btn_blank;
    private ListView lv_status;
    private List<ManageNameItem> areaList;
    /**
     * The area filter sent with each request. It is 0 until an area is picked in the overlay, then
     * holds that area's dataId.
     */
    private int dataId = 0;
    private ManageAreaChooseAdapter areaChooseAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires the custom title feature to be requested before setContentView, and
        // setFeatureInt to be called after it. The back button and title text are looked up inside
        // that custom title.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_live);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView mTextView = (TextView) getWindow().findViewById(R.id.top_title);
        mTextView.setText("项目实况");
        // initUI must run first, because initClick and getData both use the views and lists it
        // creates.
        initUI();
        initClick();
        getData();
    }

    /**
     * Shows the loading view, then builds the query. Text in the search box takes priority over
     * keyword, so typing "abc" sends keyword=abc, and an empty box sends keyword's value. dataId
     * is sent as a string, for example "0" before any area is chosen.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        if (ed_search.length() > 0) {
            params.put("keyword", "" + ed_search.getText());
        } else {
            params.put("keyword", "" + keyword);
        }
        params.put("dataId", dataId + "");
        // The result is delivered as a Message to Handler, which also hides the loading view.
        AsyncHttpHelper<ManageIndexList> helper = new AsyncHttpHelper<>(LiveMainActivity.this, Handler, "/xiangMuShiKuang", ManageIndexList.class, params);
        helper.doGet();
    }

    private void initClick() {
        ed_search.addTextChangedListener(mTextWatcher);
        img_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text fires afterTextChanged. That call also hides the icon and
                // refetches with no search text.
                ed_search.setText("");
                img_clear.setVisibility(View.GONE);
            }
        });

        btn_show_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ry_dialog.setVisibility(View.VISIBLE);
            }
        });
        btn_blank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ry_dialog.setVisibility(View.GONE);
            }
        });
        lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // dataId must be set before getData, because getData reads it when it builds the
                // request.
                btn_show_area.setText(areaList.get(i).getName());
                dataId = areaList.get(i).getDataId();
                ry_dialog.setVisibility(View.GONE);
                getData();
            }
        });
        live_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ed_search = (EditText) findViewById(R.id.ed_search);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        btn_show_area = (TextView) findViewById(R.id.btn_show_area);

        live_listview = (ListView) findViewById(R.id.live_listview);
        ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);
        areaList = new ArrayList<>();
        dataList = new ArrayList<ManageAreaList>();
        // The adapters wrap the lists here but are attached to their ListViews only in the
        // handler, once results arrive.
        areaAdapter = new AreaAdapter(this, dataList);

        ry_dialog = (LinearLayout) findViewById(R.id.ry_dialog);
        lv_status = (ListView) findViewById(R.id.lv_status);
        btn_blank = (TextView) findViewById(R.id.btn_blank);
        areaChooseAdapter = new ManageAreaChooseAdapter(this, areaList);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

     /* 返回．*/
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };


    // TextWatcher字符串监听
    TextWatcher mTextWatcher = new TextWatcher() {
        // Length of the text after the latest edit.
        private int n;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Moves the caret to the end and shows the clear icon only for non-empty text. It then
            // calls getData, so every edit, including each keystroke, starts a new request.
            n = s.length();
            ed_search.setSelection(n);
            if (n > 0) {
                img_clear.setVisibility(View.VISIBLE);
            } else {
                img_clear.setVisibility(View.GONE);
            }
            getData();
        }
    };


    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading view is hidden whatever the outcome. A null "result" means failure, and
            // errorNum and msg are then read from the same bundle.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            ManageIndexList result = (ManageIndexList) data.getSerializable("result");
            if (result != null) {
                // Old choices are cleared and the adapter is notified before the refill, so the
                // overlay empties even when the new area list is empty.
                if (areaList != null) {
                    areaList.clear();
                    areaChooseAdapter.notifyDataSetChanged();
                }
                // getAreaList() must not be null. The choice adapter is attached only when at
                // least one area came back.
                if (result.getAreaList().size() > 0) {
                    areaList.addAll(result.getAreaList());
                    lv_status.setAdapter(areaChooseAdapter);
                    areaChooseAdapter.notifyDataSetChanged();
                }

                if (dataList != null) {
                    dataList.clear();
                }
                // An empty data list shows ly_no_data and hides the main list. A non-empty one
                // does the opposite and rebinds AreaAdapter.
                if (result.getDataList().size() > 0) {
                    ly_no_data.setVisibility(View.GONE);
                    live_listview.setVisibility(View.VISIBLE);
                    dataList.addAll(result.getDataList());
                    live_listview.setAdapter(areaAdapter);
                    areaAdapter.notifyDataSetChanged();
                } else {
                    ly_no_data.setVisibility(View.VISIBLE);
                    live_listview.setVisibility(View.GONE);
                }

            } else {
                int rt = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                alarmError(rt, errorMsg);
            }
        }
    };

    /**
     * Code 3 shows a dialog with a blank title whose button only dismisses it. Code 4 shows a
     * dialog whose button dismisses it and opens LoginActivity. Any other code shows nothing.
     */
    public void alarmError(int rt, String errorMsg) {
        if (rt == 3) {
            final SelfOnlyDialog selfDialog = new SelfOnlyDialog(this);
            selfDialog.setTitle(" ");
            selfDialog.setMessage(errorMsg);
            selfDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        } else if (rt == 4) {
            final SelfOnlyDialog selfDialog = new SelfOnlyDialog(this);
            selfDialog.setMessage(errorMsg);
            selfDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfDialog.dismiss();
                    Intent intent = new Intent(LiveMainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfDialog.show();
        }
    }

}
