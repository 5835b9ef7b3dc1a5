/*
 * Shows one survey item received as the "oneItem" extra: its title in a header and its topics in a
 * numbered list. onCreate sets up the custom title bar, then initUI creates the list and adapter,
 * and loadInfo fills them. loadInfo writes a "1：", "2：" prefix into each topic through
 * setNumberName before copying the topics into the adapter's list. Without extras the activity
 * finishes.
 */
package com.priledor.view.jiafangmanyidu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.List;

public class MYDTitleDetailActivity extends Activity {

    private TextView tv_title;
    private ListView myd_listview;
    private RadioButton backButton;//顶部返回按钮
    private ImageView top_caozuo;
    private TextView topTitle;//标题
    private MYDTitleDetailAdapter adapter;
    private List<ManyiduItem> topicList = null;
    private String filePath;
    private ManyiduItem oneItem;
    private String mSuffix = ".jpg";

    /**
     * 返回按钮单击事件监听类
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.myd_title_detail);
        //使用自定义窗口
        this.getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_3);
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("调查问卷");
        top_caozuo = (ImageView) getWindow().findViewById(R.id.top_caozuo);
        top_caozuo.setVisibility(View.GONE);

        initUI();
        loadInfo();

        initClickListener();

    }

    /**
     * Depends on initUI having created topicList and adapter first.
     */
    private void loadInfo() {
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        oneItem = (ManyiduItem) getIntent().getSerializableExtra("oneItem");

        tv_title.setText(oneItem.getTitle());
        if (topicList != null) {
            topicList.clear();
        }
        // The numbering changes the topic objects themselves, so the adapter can show the prefix;
        // e.g. the third topic gets "3：".
        if (oneItem.getTopicList() != null) {
            for (int i = 0; i < oneItem.getTopicList().size(); i++) {
                ((ManyiduItem) oneItem.getTopicList().get(i)).setNumberName((i + 1) + "：");
            }
        }
        // With no topics the list is hidden, and only the title is shown.
        if (oneItem.getTopicList() != null && !oneItem.getTopicList().isEmpty()) {
            myd_listview.setVisibility(View.VISIBLE);
            topicList.addAll(oneItem.getTopicList());
            myd_listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            myd_listview.setVisibility(View.GONE);
        }

    }

    private void initClickListener() {


    }

    /**
     * 初始化控件
     */
    private void initUI() {

        tv_title = (TextView) this.findViewById(R.id.tv_title);
        myd_listview = (ListView) this.findViewById(R.id.myd_listview);

        // Handed to the adapter here and filled in place by loadInfo.
        topicList = new ArrayList<ManyiduItem>();
        adapter = new MYDTitleDetailAdapter(this, topicList);


    }


    /**
     * 按键调用函数
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity, and false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
