/*
 * Shows the detail of one inspection record. onCreate reads a record id and name from the
 * launching Intent's extras and fires a GET to "/jianchaOneDetails" with that id. The Handler
 * field then receives the parsed LiveZGaiList on the main thread. The reply's item list is copied
 * into jianchaList, which ZGDetailAdapter holds by reference, so the rows change by clearing and
 * refilling that list and notifying the adapter. Tapping an item's image in the adapter opens a
 * full-screen image overlay that the close button hides again, and a failed reply goes to
 * alarmError, which shows a dialog for codes 3 and 4.
 */
package com.priledor.view.Manage.ServiceAnalysis.ZhengGai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrara.model.LiveJianChaItem;
import com.belrara.model.LiveZGaiList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZGDetailActivity extends Activity {
    // 顶部标签栏
    private RadioButton backButton;// 返回

    /**
     * Sent as the "dataId" query parameter. It stays 0 when the extras lack the key, since
     * Bundle.getInt falls back to 0.
     */
    private int dataId = 0;
    private String dataName = "";

    private LinearLayout loadImgLinear;
    private TextView tv_deptName;

    private ListView live_listview;
    private ZGDetailAdapter liveZGaiAdapter;
    private List<LiveJianChaItem> jianchaList;// 检查列表数据

    // 看大图控件
    private LinearLayout ly_look_pho;
    private ImageView btn_del;// 隐藏删除
    private ImageView img_pho;// 看大图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView. The custom title views exist
        // only after setFeatureInt, which is why the back button is looked up on the window
        // afterwards.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_service_zg_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("检查详情");

        // initUI runs before the extras check so that tv_deptName and the adapter exist before
        // they are used below. initClick also needs the adapter created there.
        initUI();
        Bundle b = this.getIntent().getExtras();
        // Without extras there is no record id to request, so the screen closes at once.
        if (b == null) {
            finish();
            return;
        }

        dataId = b.getInt("dataId");
        dataName = b.getString("dataName");
        tv_deptName.setText(dataName);// 部门名称
        getData();
        initClick();
    }

    // 获取数据
    private void getData() {
        // The loading view stays visible until the Handler gets any reply, success or failure, and
        // hides it first.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("dataId", dataId + "");
        // The helper is handed the Handler field. The result and the error details come back in
        // the message's Bundle under "result", "errorNum" and "msg".
        AsyncHttpHelper<LiveZGaiList> helper = new AsyncHttpHelper<LiveZGaiList>(
                this, Handler, "/jianchaOneDetails", LiveZGaiList.class, map);
        helper.doGet();

    }

    private void initClick() {
        btn_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ly_look_pho.setVisibility(View.GONE);
                // setWillNotDraw(true) stops the ImageView drawing while it is hidden. LookIMG
                // turns drawing back on before loading a new image.
                img_pho.setWillNotDraw(true);
            }
        });
        liveZGaiAdapter.setoperZGclick(new ZGDetailAdapter.operZGclick() {
            @Override
            public void LookIMG(View v, String imgUrl) {
                // Null or empty URLs are ignored, so the overlay opens only when there is an image
                // to load.
                if (!TextUtils.isEmpty(imgUrl)) {
                    ly_look_pho.setVisibility(View.VISIBLE);
                    img_pho.setWillNotDraw(false);
                    // 加载图片
                    Glide.with(ZGDetailActivity.this).load(imgUrl)
                            .into(img_pho);
                }
            }
        });
    }

    private void initUI() {

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);

        live_listview = (ListView) findViewById(R.id.live_listview);
        jianchaList = new ArrayList<LiveJianChaItem>();
        liveZGaiAdapter = new ZGDetailAdapter(this, jianchaList);

        // 看大图控件
        ly_look_pho = (LinearLayout) findViewById(R.id.ly_look_pho);
        btn_del = (ImageView) findViewById(R.id.btn_del);
        img_pho = (ImageView) findViewById(R.id.img_pho);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 返回上一页
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Created on the main thread during construction, so it is bound to the main looper and may
     * touch views directly.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            LiveZGaiList result = (LiveZGaiList) bundle.getSerializable("result");
            if (result != null) {
                // Clearing first makes each new reply replace the rows instead of appending to
                // them.
                if (jianchaList != null)
                    jianchaList.clear();

                if (result.getJianchaList() != null
                        && result.getJianchaList().size() > 0) {
                    live_listview.setVisibility(View.VISIBLE);
                    jianchaList.addAll(result.getJianchaList());
                    // The adapter is attached only once there are rows. With an empty list the
                    // ListView is hidden instead.
                    live_listview.setAdapter(liveZGaiAdapter);
                    liveZGaiAdapter.notifyDataSetChanged();
                } else {
                    live_listview.setVisibility(View.GONE);
                }
            } else {
                // A null result counts as a failure, and the helper's error code and message are
                // passed on.
                int errorNum = bundle.getInt("errorNum");
                String msgg = bundle.getString("msg");
                alarmError(errorNum, msgg);
            }
        }
    };

    /**
     * Code 3 shows the message in a dialog that only closes. Code 4 also opens LoginActivity when
     * confirmed. Any other code shows nothing.
     */
    public void alarmError(int errorNum, final String msg) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {// 未登录
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(ZGDetailActivity.this,
                                    LoginActivity.class);
                            ZGDetailActivity.this.startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

}
