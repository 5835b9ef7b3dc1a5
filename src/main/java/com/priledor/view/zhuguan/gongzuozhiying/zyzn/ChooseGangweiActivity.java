/*
 * Loads the posts for the shift given by s_id from /gangweiOption, shows them with GangWeiAdapter,
 * and lets the user pick one and return its id and name. The HTTP helper replies through the
 * handler, which refills the shared nameList, marks the item matching the incoming postId, and
 * registers callbacks for taps and for opening a guide panel. The loading view shows until the
 * reply arrives. The set button refuses to return while postId is 0. Error codes 3 and 4 open a
 * dialog, and confirming on code 4 opens the login screen.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 岗位调整
 */
public class ChooseGangweiActivity extends Activity {

    private RadioButton backButton;
    private LinearLayout loadImgLinear;
    private List<NameItem> nameList;
    private ListView4ScrollView gangwei_list;
    private GangWeiAdapter adapter;
    private TextView set;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Passed to setResult as the result code.
     */
    private int RequestCode2 = 1002;
    private long s_id = 0;
    private long postId = 0;
    private String name = "";
    /**
     * Overlay that shows a post's guide text; Details fills it, and btn_null or btn_del hides it.
     */
    private LinearLayout ly_zyzn;//作业指南
    private TextView tv_content, btn_null, tv_title;
    private ImageView btn_del;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.banci_choose);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_55a7e1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("岗位调整");

        set = (TextView) getWindow().findViewById(R.id.set);
        set.setVisibility(View.VISIBLE);
        set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postId 0 means nothing picked yet. The cast to int means only the low 32 bits of
                // the id decide this check.
                if ((int)postId == 0 ){
                    Toast.makeText(ChooseGangweiActivity.this,"请选择岗位",Toast.LENGTH_SHORT).show();
                }else{
                    Intent gangwei = new Intent();
                    gangwei.putExtra("postId", postId);
                    gangwei.putExtra("name", name);
                    // The result code is 1002 rather than RESULT_OK, so the caller must match that
                    // value.
                    setResult(RequestCode2, gangwei);
                    finish();
                }
            }
        });
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        gangwei_list = (ListView4ScrollView) findViewById(R.id.banci_list);
        ly_zyzn = (LinearLayout) findViewById(R.id.ly_zyzn);
        btn_null = (TextView) findViewById(R.id.btn_null);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_del = (ImageView) findViewById(R.id.btn_del);
        tv_content = (TextView) findViewById(R.id.tv_content);

        nameList = new ArrayList<>();
        // The adapter is bound to nameList now; the handler later refills that same list in place
        // so the adapter sees the data.
        adapter = new GangWeiAdapter(ChooseGangweiActivity.this, nameList);

        if (getIntent().getExtras() == null) {
            finish();
        }
        // Both default to 0 if missing; postId 0 leaves nothing chosen and keeps set blocked until
        // a tap.
        s_id = getIntent().getLongExtra("s_id", 0);
        postId = getIntent().getLongExtra("postId", 0);

        // Must come after the views are found, since getData shows loadImgLinear and the reply
        // fills gangwei_list.
        getData();

        initClick();


    }

    private void initClick() {
        btn_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_zyzn.setVisibility(View.GONE);
            }
        });

        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_zyzn.setVisibility(View.GONE);
            }
        });
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ChooseGangweiActivity.this.finish();

        }
    };

    /**
     * Created on the main thread, so it handles the HTTP reply there. The Bundle carries a
     * NameList under result, or errorNum and msg when result is null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden first so the loading view goes away on success and on error alike.
            loadImgLinear.setVisibility(View.GONE);
            Bundle resultData = msg.getData();
            final NameList result = (NameList) resultData.getSerializable("result");
            if (result == null) {
                int errorNum = resultData.getInt("errorNum");
                String reason = resultData.getString("msg");
                alarmError(errorNum, reason);
            } else {
                if (nameList != null) {
                    nameList.clear();
                }
                // Flags are set on the reply's own objects before they go into nameList, so the
                // adapter starts with the incoming postId chosen and name taken from that match.
                for (int i = 0; i < result.getNameList().size(); i++) {
                    if (postId == result.getNameList().get(i).getDataId()) {
                        result.getNameList().get(i).setChoose(true);
                        name = result.getNameList().get(i).getName();
                    } else {
                        result.getNameList().get(i).setChoose(false);
                    }
                }
                nameList.addAll(result.getNameList());
                // The list gets its adapter only once a successful reply is in.
                gangwei_list.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The listener closes over result, whose items are the same objects as in
                // nameList, so flag changes here show in the list.
                adapter.setOperPNClick(new GangWeiAdapter.OperPNClick() {
                    @Override
                    public void click(View v, NameItem bean) {
                        for (int i = 0; i < result.getNameList().size(); i++) {
                            // Matches by dataId. Example: with ids 3, 8 and 12, tapping 8 leaves
                            // only 8 chosen and sets postId 8 and that item's name.
                            if (bean.getDataId() == result.getNameList().get(i).getDataId()) {
                                result.getNameList().get(i).setChoose(true);
                                postId = bean.getDataId();
                                name = bean.getName();
                            } else {
                                result.getNameList().get(i).setChoose(false);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void Details(View v, NameItem bean) {
                        // Fills the guide overlay with the item name plus a fixed suffix as title
                        // and its descriptions as body; the selection stays unchanged.
                        ly_zyzn.setVisibility(View.VISIBLE);
                        tv_title.setText(bean.getName() + "作业指南");
                        tv_content.setText(bean.getDescriptions());
                    }
                });
            }
        }
    };


    private void getData() {
        // Sends s_id as the dataId parameter in string form, so a missing s_id goes out as "0".
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dataId", s_id + "");
        // The helper delivers its outcome to handler, where the list and errors are handled.
        AsyncHttpHelper<NameList> helper = new AsyncHttpHelper<>(this, handler, "/gangweiOption", NameList.class, params);
        helper.doGet();
    }

    /**
     * Only codes 3 and 4 produce a dialog; any other code shows nothing beyond the hidden loading
     * view.
     */
    public void alarmError(int errorNum, String reason) {
        if (errorNum == 3) {
            // Code 3 shows the reason in a dialog whose button only closes it.
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(reason);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            // Code 4 also shows the reason, and confirming opens LoginActivity without finishing
            // this screen.
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(reason);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ChooseGangweiActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }

    }

}
