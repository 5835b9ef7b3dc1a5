/*
 * Lists the staff returned by the /notBuySecureQry request, and skips the request entirely when
 * the bxSum count passed in the Intent is 0. onCreate sets up the custom title and views, then
 * getData issues a GET through AsyncHttpHelper, whose result arrives as a Message at handler on
 * the main thread. handler hides the loading view and sends a missing result to alarmError.
 * Otherwise it builds one map per person for a SimpleAdapter, whose ViewBinder draws round avatars
 * with Universal Image Loader.
 */
package com.priledor.view.renshi;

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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.M4Adapter;
import com.belrara.model.RenshiItem;
import com.belrara.model.RenshiList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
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

/**
 * 未购买保险提醒界面
 *
 */

public class NotBuySecure extends Activity{
    private ListView listView;//listview
    private SimpleAdapter simpleAdapter;
    private List<Map<String, Object>> arrayList;
    private List<RenshiItem> renshiList=null;
    private  RadioButton backButton;	//返回按钮
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * This count is read from the starting Intent; a value of 0 shows the empty state and no
     * request is made.
     */
    private int bxSum;

    private LinearLayout loadImgLinear,ly_nodata;
    private TextView tv_nodata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.renshi_not_buy_secure);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        TextView textView = (TextView) getWindow().findViewById(R.id.top_title);
        textView.setText("保险提醒");

        listView = (ListView) findViewById(R.id.list);
        ly_nodata=(LinearLayout)findViewById(R.id.ly_nodata);
        tv_nodata=(TextView)findViewById(R.id.activity_nodata_tv);
        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);

        // getExtras must be non-null here; getInt returns 0 when the key is absent, which leads to
        // the empty state.
        bxSum = getIntent().getExtras().getInt("bxSum");
        if(bxSum==0){
            ly_nodata.setVisibility(View.VISIBLE);
            tv_nodata.setText("暂无数据");
            // The loading view is hidden here because no request will come back to hide it.
            loadImgLinear.setVisibility(View.GONE);
        }else {
            getData();
        }
    }

    /**
     * Back Button
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            NotBuySecure.this.finish();
        }
    };

    /**
     * 未购买保险
     */
    private void getData(){
        // The query sends no parameters; an empty map is still passed because the helper's
        // constructor takes one.
        HashMap<String, Object> map = new HashMap<String, Object>();
        AsyncHttpHelper<RenshiList> helper =new AsyncHttpHelper<RenshiList>(this,handler,"/notBuySecureQry",RenshiList.class,map);
        helper.doGet();
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // This is hidden first, so the loading view goes away on both the error path and the
            // success path.
            loadImgLinear.setVisibility(View.GONE);

            Bundle bundle=msg.getData();
            RenshiList list=(RenshiList)bundle.getSerializable("result");
            // A null result means the request failed, and the bundle then carries errorNum and msg
            // for alarmError.
            if(list==null){
                int errorNum=bundle.getInt("errorNum");
                String errorMsg=bundle.getString("msg");
                alarmError(errorNum, errorMsg);
                return;
            }
            renshiList=list.getRenshiList();
            arrayList = new ArrayList<Map<String, Object>>();
            if(renshiList != null && renshiList.size()>0){
                listView.setVisibility(View.VISIBLE);
                ly_nodata.setVisibility(View.GONE);
                for (int i = 0; i < renshiList.size(); i++) {
                    RenshiItem person = renshiList.get(i);
                    // M4Adapter pairs the RenshiItem with its list index, so the ViewBinder can
                    // reach the avatar URL and sex from the view2 value.
                    M4Adapter data = new M4Adapter();
                    data.setM1(person);
                    data.setM2(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("view1", person.getReal_name());//人员姓名
                    map.put("view4", person.getU_name());//人员工号
                    // A non-empty join date gets the 入职 suffix appended; a null or empty one shows
                    // nothing.
                    if(person.getJoin_date() == null || person.getJoin_date().equals("")){
                        map.put("view3", "");//入职日期
                    }else{
                        map.put("view3", person.getJoin_date()+"入职");
                    }
                    map.put("view2", data);//头像信息
                    // The project name column is filled only when HappyApp.roleType is 1; for any
                    // other role it is blank.
                    if (HappyApp.roleType==1){
                        map.put("view5", person.getD_name());//所属项目
                    }else {
                        map.put("view5","");//所属项目
                    }
                    arrayList.add(map);
                }
            }else {
                listView.setVisibility(View.GONE);
                ly_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText("暂无数据");
            }
            // The adapter is rebuilt even for an empty result, so the ListView is reset either
            // way. Keys map to view ids by position: view1 to view1, view3 to view3, view2 to
            // img_head, view4 to view4 and view5 to tv_deptName.
            simpleAdapter = new SimpleAdapter(NotBuySecure.this, arrayList,
                    R.layout.renshi_not_buy_secure_list, new String[] {"view1", "view3", "view2","view4","view5"}, new int[] {
                    R.id.view1,R.id.view3, R.id.img_head,R.id.view4,R.id.tv_deptName });
            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    // Returning false lets SimpleAdapter bind the text views itself, so only
                    // img_head is handled here.
                    if (view.getId() != R.id.img_head){
                        return false;
                    }
                    M4Adapter person = (M4Adapter) data;
                    String imgUri = ((RenshiItem) person.getM1()).getAvatar_img();
                    ImageView imageView = (ImageView) view;
                    imageView.setTag(imgUri);
                    DisplayImageOptions options = null;
                    // Sex 1 uses the male placeholder for loading, for an empty URL and for
                    // failure; any other value uses the female one. Both option sets cache in
                    // memory and on disk, and round the image with radius 360.
                    if (((RenshiItem) person.getM1()).getSex()==1) {
                        options = new DisplayImageOptions.Builder()
                                .showStubImage(R.drawable.avatar_man)
                                .showImageForEmptyUri(R.drawable.avatar_man)
                                .showImageOnFail(R.drawable.avatar_man)
                                .cacheInMemory(true)
                                .cacheOnDisc(true)
                                .displayer(new RoundedBitmapDisplayer(360))
                                .build();
                    }else {
                        options = new DisplayImageOptions.Builder()
                                .showStubImage(R.drawable.avatar_woman)
                                .showImageForEmptyUri(R.drawable.avatar_woman)
                                .showImageOnFail(R.drawable.avatar_woman)
                                .cacheInMemory(true)
                                .cacheOnDisc(true)
                                .displayer(new RoundedBitmapDisplayer(360))
                                .build();
                    }
                    ImageLoader.getInstance().displayImage(imgUri,imageView,options);
                    return true;
                }
            });
            listView.setAdapter(simpleAdapter);
        }
    };

    /**
     * Only error types 3 and 4 show a dialog. Type 4 also opens LoginActivity once the user
     * confirms, and this screen stays open.
     */
    public void alarmError(int errorNum, String msg){
        if(errorNum==3){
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
        }else if(errorNum==4){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent=new Intent(NotBuySecure.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
}
