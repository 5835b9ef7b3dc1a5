/*
 * Shows one department's person header and a list of FactNameItem entries fetched from the server.
 * onCreate sets a custom title, finds the views and reads deptId from the intent; onResume then
 * calls getData on every return to the screen. getData shows the loading view and sends a GET to
 * "/xiangmuJiankongMoreDetails" with deptId. The reply reaches the handler as a ProjectFactItem in
 * the message bundle under "result"; the handler fills the header, replaces the list contents and
 * loads the avatar, or on failure passes the error code to alarmError.
 */
package com.priledor.view.projectfact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.FactNameItem;
import com.belrara.model.ProjectFactItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectMoreActivity extends Activity implements View.OnClickListener {
    private RadioButton backButton; // 左边按钮

    private ImageView img_avatar;
    private TextView tv_real_name, tv_dept_name;
    private ListView lv_content;

    /**
     * Shared with adapter; the handler clears and refills this object rather than replacing it, so
     * the adapter keeps seeing it.
     */
    private List<FactNameItem> dataList;

    private ProjectMoreAdapter adapter;

    /**
     * Stays 0 until loading reads the intent, and 0 is also the fallback when the extra is
     * missing.
     */
    private long deptId = 0l;

    /**
     * Shown by getData and hidden first thing in the handler, on success and on error alike.
     */
    private LinearLayout loadImgLinear; // 加载页面

    private SelfOnlyDialog selfOnlyDialog;

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        ExitApp.getInstance().addActivity(ProjectMoreActivity.this);
        // Must come before setContentView; the custom title layout is then set through
        // setFeatureInt.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.acvitity_project_more);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        // The back button and title live in the custom title layout, so they are found through the
        // window.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("项目详情");
        initUI();
        // Runs after initUI, which the handler depends on for its views and adapter.
        loading();
    }

    private void loading() {
        // Without any extras the screen closes; with extras but no deptId key, deptId becomes 0.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        deptId = getIntent().getLongExtra("deptId", 0l);
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
        lv_content = (ListView) findViewById(R.id.lv_content);
        dataList = new ArrayList<FactNameItem>();
        // Not attached to lv_content yet; the handler attaches it once data with at least one
        // entry arrives.
        adapter = new ProjectMoreAdapter(this, dataList);
    }

    // 链接服务器请求的数据
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        // Sent as decimal text, so a deptId of 42 goes as "42".
        params.put("deptId", "" + deptId);
        // The handler below receives the result of this request.
        AsyncHttpHelper<ProjectFactItem> factItem =
                new AsyncHttpHelper<ProjectFactItem>(ProjectMoreActivity.this, handler, "/xiangmuJiankongMoreDetails",
                        ProjectFactItem.class, params);
        factItem.doGet();
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            ProjectFactItem bean = (ProjectFactItem) bundle.getSerializable("result");
            // A null result means the request failed; the bundle then holds errorNum and msg
            // instead.
            if (bean == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
                return;
            }
            tv_real_name.setText(bean.getRealName());
            tv_dept_name.setText(bean.getDeptName());
            // Clearing before refilling means an empty reply leaves an empty list instead of the
            // previous entries.
            if (dataList != null) {
                dataList.clear();
                adapter.notifyDataSetChanged();
            }
            // The same adapter is set again on each non-empty reply; it already reads the refilled
            // dataList.
            if (bean.getDataList().size() > 0) {
                dataList.addAll(bean.getDataList());
                lv_content.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            DisplayImageOptions imageOptions;
            // Sex 1 picks the male placeholder, other values the female one.
            if (bean.getSex() == 1) {
                imageOptions =
                        new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man)
                                .showImageForEmptyUri(R.drawable.avatar_man).showImageOnFail(R.drawable.avatar_man)
                                .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();

            } else {
                imageOptions =
                        new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman)
                                .showImageForEmptyUri(R.drawable.avatar_woman).showImageOnFail(R.drawable.avatar_woman)
                                .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
            }
            ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), img_avatar, imageOptions);
        }
    };

    /**
     * backPage 返回上一页面
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View arg0) {
            finish();
        }
    };

    /**
     * Code 3 shows the message with a single button that only closes the dialog; code 4 also opens
     * LoginActivity after closing; any other code shows nothing.
     */
    public void alarmError(int errorNum, String message) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ProjectMoreActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(ProjectMoreActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent mainIntent = new Intent();
                    mainIntent.setClass(ProjectMoreActivity.this, LoginActivity.class);
                    ProjectMoreActivity.this.startActivity(mainIntent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * Required by View.OnClickListener; it does nothing.
     */
    public void onClick(View arg0) {

    }

}
