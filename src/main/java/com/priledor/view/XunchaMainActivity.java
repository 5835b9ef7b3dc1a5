/*
 * Shows a pull-to-refresh list of inspection records fetched from /jianchaQuyuQry, filtered by a
 * tab-chosen changeType and an optional keyword. getData asks for the first page, and handler then
 * rebuilds jianchaList, the row maps and a new SimpleAdapter, whose ViewBinder draws the
 * object-valued columns, before installing the refresh listener. Pulling down fetches newer
 * records (symbol 1, keyed on the first item's updateTime) and puts them at the top; load-more
 * fetches older ones (symbol 2, keyed on the last item's updateTime), and moreHandler adds them at
 * the end. jianchaList and arrayList are grown in step, so row positions line up. Tab clicks,
 * search, restore and tapping a project or inspector name all re-highlight the tab through
 * changeSet and reload through getData.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.ImgItem;
import com.belrara.model.JianchaItem;
import com.belrara.model.JianchaList;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.xuncha.BiaozhunDetails;
import com.priledor.view.xuncha.Zhenggai;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class XunchaMainActivity extends Activity {
    /**
     * Pixel width passed to every image row's ItemEntity; onCreate derives it as (screen width -
     * 210) / 3, e.g. 1080 px gives 290.
     */
    private int imgWidth;
    /**
     * Current filter sent as "changeType" on every request: 0 for linear1, 2 for linear2, 1 for
     * linear3, and 3 or 4 for linear4 depending on HappyApp.isPingjian. A value of 4 also forces
     * the default label into the view4 column.
     */
    private int changeType = 0;
    /**
     * Row data for simpleAdapter, one map per entry of jianchaList at the same position; replaced
     * on each full load and grown in place on refresh and load-more.
     */
    private List<Map<String,Object>> arrayList = new ArrayList<Map<String,Object>>();
    private SimpleAdapter simpleAdapter;
    /**
     * Set only in handler, where null becomes an empty list. The refresh and load-more callbacks
     * rely on that, since they call size() and add() on it.
     */
    private List<JianchaItem> jianchaList = null;//巡查问题列表
    RefreshListView listView=null;
    private RadioButton backButton ;
    private LinearLayout linear1,linear2,linear3,linear4,loadImgLinear;
    private EditText keywordStr;
    private ImageView restore,search;//恢复，查询
    /**
     * Rebuilt for each image ListView as it is bound and handed to a new ListItemAdapter, so it
     * only ever holds the entity for the row bound last.
     */
    private ArrayList<ItemEntity> itemEntities;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Receives the first-page result that getData posts and rebuilds the whole list from it,
     * discarding earlier rows.
     */
    private Handler handler = new  Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            // The loading panel is hidden first so it also goes away when the request fails.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            JianchaList infos= (JianchaList) bundle.getSerializable("result"); //获取线程中传过来的数据
            // No parsed result means the request failed; errorNum and msg come from the same
            // bundle, and alarmError shows a dialog only for codes 3 and 4.
            if(infos==null){
                int errorNum= bundle.getInt("errorNum");
                String msg1=bundle.getString("msg");
                alarmError(errorNum,msg1);
                return;
            }
            jianchaList = infos.getJianchaList();//每次重新绑定数据
            // Guarantees a non-null list for refreshed(), more() and moreHandler, which add to it
            // and read its size.
            if(jianchaList == null) jianchaList = new ArrayList<JianchaItem>();
            arrayList = new ArrayList<Map<String,Object>>();
            if(jianchaList !=null && jianchaList.size()>0) {
                for (int i = 0; i < jianchaList.size(); i++) {
                    JianchaItem gongquItem = jianchaList.get(i);
                    // One M4Adapter wraps the item and is stored under every key whose view the
                    // binder draws itself; the binder gets the JianchaItem back through getM1().
                    M4Adapter basePotBean = new M4Adapter();
                    basePotBean.setM1(gongquItem);
                    basePotBean.setM2(i);
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("view1", basePotBean);
                    // The empty-string prefix turns a null name into "null" and not an exception.
                    // Names longer than 4 characters are cut and marked, e.g. "ABCDEFG" shows as "
                    // (ABCD..)", while "null" is exactly 4 characters and shows unchanged.
                    String fromStr=""+gongquItem.getName();
                    if(fromStr.length()>4){
                        fromStr=fromStr.substring(0,4)+"..";
                    }
                    map.put("view2", " ("+fromStr+")");
                    map.put("view3", gongquItem.getScore()+"分");
                    // The label stays at the default for changeType 4 and for any category other
                    // than 1, 2 or 3.
                    String fenshuStr="内部检查:";
                    if (changeType != 4 ) {
                        if(gongquItem.getCategory()==1){//类型：1经理巡查，2品管巡查，3物业巡查
                            fenshuStr="经理检查:";
                        }else if(gongquItem.getCategory()==2){
                            fenshuStr="品管检查:";
                        }else if(gongquItem.getCategory()==3){
                            fenshuStr="物业检查:";
                        }
                    }
                    map.put("view4",fenshuStr);
                    map.put("view5", basePotBean);
                    // getAddTime is formatted as month.day hour:minute, e.g. "03.07 14:05"; this
                    // row needs a non-null add time.
                    SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
                    map.put("view6",sdf.format(gongquItem.getAddTime()));
                    map.put("view7",gongquItem.getDescription());
                    map.put("view8", basePotBean);
                    map.put("view9", basePotBean);
                    map.put("danhao", basePotBean);
                    map.put("zhengGaiView", basePotBean);

                    arrayList.add(map);
                }
            }


            // The two arrays are matched by position: key i fills the view with id i, so a new
            // column needs both a key and an id at the same index.
            simpleAdapter=new SimpleAdapter(XunchaMainActivity.this,arrayList, R.layout.xuncha_list_item,
                    new String[]{"view1","view2","view3","view4","view5","view6","view7","view8","view9"
                    ,"danhao","zhengGaiView"},
                    new int[]{R.id.xiangmu,R.id.jianchadian,R.id.fenshu,R.id.leixing,R.id.jianchayuan,R.id.timeTextView,R.id.contentTextView,R.id.imgListview,R.id.biaozhun,R.id.danhao,R.id.zgLinear}){};

            // Returning true means the binder has drawn the view. The false at the end lets
            // SimpleAdapter fill the plain string columns (view2, view3, view4, view6, view7)
            // itself. Every key that holds the M4Adapter object needs a case here, or the default
            // binding would try to show the object.
            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder(){
                public boolean setViewValue(View view, Object o, String s) {
                    switch (view.getId()) {
                        case R.id.xiangmu: {
                            TextView rezhang = (TextView) view;
                            final JianchaItem entity = (JianchaItem) ((M4Adapter) o).getM1();
                            // The same is_set_color code also colors the rectification number in
                            // the danhao case.
                            int statusColor =entity.getIs_set_color();//是否设置项目颜色（1 红色 2 绿色 0 正常）
                            if(statusColor ==1){
                                rezhang.setTextColor(getResources().getColor(R.color.red));
                            }else if(statusColor ==2){
                                rezhang.setTextColor(getResources().getColor(R.color.green));
                            }else{
                                rezhang.setTextColor(getResources().getColor(R.color.default_font));
                            }
                            // The project name is cut to 4 characters with no ".." marker, unlike
                            // the name column.
                            String projectStr=""+entity.getD_name();//项目
                            if(projectStr.length()>4){
                                projectStr=projectStr.substring(0,4);
                            }
                            rezhang.setText(projectStr);
                            // Tapping the project name uses it as the search keyword and reloads
                            // the current tab. The keyboard is hidden first so it does not cover
                            // the list.
                            rezhang.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(keywordStr.getWindowToken(), 0);
                                    keywordStr.setText(entity.getD_name());
                                    loadImgLinear.setVisibility(View.VISIBLE);
                                    changeSet(changeType);
                                    getData();
                                }
                            });
                            return true;
                        }
                        case R.id.jianchayuan: {
                            TextView fenshuTextView = (TextView) view;
                            final JianchaItem entity = (JianchaItem) ((M4Adapter) o).getM1();
                            fenshuTextView.setText(" " + entity.getAction_real_name());
                            // Tapping the inspector's name searches by that name, in the same way
                            // as tapping the project name.
                            fenshuTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(keywordStr.getWindowToken(), 0);
                                    keywordStr.setText(entity.getAction_real_name());
                                    loadImgLinear.setVisibility(View.VISIBLE);
                                    changeSet(changeType);
                                    getData();
                                }
                            });
                            return true;
                        }
                        case R.id.biaozhun: {
                            TextView fenshuTextView = (TextView) view;
                            final JianchaItem entity = (JianchaItem) ((M4Adapter) o).getM1();
                            //标准
                            if(entity.getNormal_id() == 0){
                                fenshuTextView.setText("无");
                                fenshuTextView.setTextColor(getResources().getColor(R.color.default_font));
                            }else{
                                fenshuTextView.setText(entity.getNormal_odd_num());
                                fenshuTextView.setTextColor(getResources().getColor(R.color.lanse));
                                fenshuTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(XunchaMainActivity.this, BiaozhunDetails.class);
                                        intent.putExtra("id",entity.getNormal_id());
                                        intent.putExtra("num",entity.getNormal_odd_num());
                                        startActivity(intent);
                                    }
                                });
                            }


                            return true;
                        }
                        case R.id.imgListview:
                            // Hidden when there is no item or no image list. Otherwise all
                            // big-image URLs of the record go into a single ItemEntity, so the
                            // inner ListView has exactly one row.
                            if (o != null) {
                                ListView imgListview = (ListView) view;
                                final JianchaItem itemEntity = (JianchaItem) ((M4Adapter) o).getM1();
                                final List<ImgItem> imgLists = itemEntity.getImgList();
                                if (imgLists != null) {
                                    view.setVisibility(View.VISIBLE);
                                    itemEntities = new ArrayList<ItemEntity>();
                                    int mhNum = imgLists.size();
                                    ArrayList<String> bigImgList = new ArrayList<String>();
                                    for (int i = 0; i < mhNum; i++) {
                                        bigImgList.add(imgLists.get(i).getBigImg());
                                    }
                                    ItemEntity i3 = new ItemEntity("", "", "", 3, imgWidth, 1,
                                            bigImgList);
                                    itemEntities.add(i3);
                                    imgListview.setAdapter(new ListItemAdapter(XunchaMainActivity.this, itemEntities));
                                } else {
                                    view.setVisibility(View.GONE);
                                }
                            } else {
                                view.setVisibility(View.GONE);
                            }
                            return true;

                        case R.id.danhao://整改单号
                            TextView danhaoTextView = (TextView) view;
                            final JianchaItem myItem = (JianchaItem) ((M4Adapter) o).getM1();

                            // Once is_rectify is 1 the number is hidden. Otherwise it gets the
                            // same red/green/default color rule as the project name, e.g. ts_num
                            // 57 shows as "整改单号: Z57".
                            if(myItem.getIs_rectify() == 1){//整改完成不显示单号
                                danhaoTextView.setVisibility(View.GONE);
                            }else{
                                danhaoTextView.setVisibility(View.VISIBLE);
                                int setTextColor=myItem.getIs_set_color();
                                if(setTextColor ==1){
                                    danhaoTextView.setTextColor(getResources().getColor(R.color.red));
                                }else if(setTextColor ==2){
                                    danhaoTextView.setTextColor(getResources().getColor(R.color.green));
                                }else{
                                    danhaoTextView.setTextColor(getResources().getColor(R.color.default_font));
                                }

                                danhaoTextView.setText("整改单号: Z"+myItem.getTs_num());
                            }
                            return true;

                        case R.id.zgLinear://整改完成情况
                            JianchaItem jian = (JianchaItem) ((M4Adapter) o).getM1();
                            // The rectification block is shown only for status 2. Its children are
                            // read by position (0 name, 1 description, 2 image ListView, 3
                            // completion time), so the layout's child order must match these
                            // casts.
                            if(jian.getStatus() == 2){//是否完成整改（0未完成,1整改已打回， 2已完成）
                                view.setVisibility(View.VISIBLE);
                                RelativeLayout linear = (RelativeLayout)view;
                                TextView cznameTextView = (TextView)linear.getChildAt(0);
                                cznameTextView.setText("整改人("+jian.getUserName()+"):");

                                TextView miaoshuTextView = (TextView)linear.getChildAt(1);
                                miaoshuTextView.setText(jian.getPromote());
                                ListView imgListview = (ListView) linear.getChildAt(2);
                                // Rectification photos come from getTsImgList and are packed into
                                // one ItemEntity, just as the record photos are above.
                                final List<ImgItem> imgLists = jian.getTsImgList();
                                if (imgLists != null) {
                                    imgListview.setVisibility(View.VISIBLE);
                                    itemEntities = new ArrayList<ItemEntity>();
                                    int mhNum = imgLists.size();
                                    ArrayList<String> bigImgList = new ArrayList<String>();
                                    for (int i = 0; i < mhNum; i++) {
                                        bigImgList.add(imgLists.get(i).getBigImg());
                                    }
                                    ItemEntity i3 = new ItemEntity("","", "", 3, imgWidth, 1,
                                            bigImgList);
                                    itemEntities.add(i3);
                                    imgListview.setAdapter(new ListItemAdapter(XunchaMainActivity.this, itemEntities));
                                } else {
                                    imgListview.setVisibility(View.GONE);
                                }

                                TextView chineseTextView = (TextView)linear.getChildAt(3);
                                SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
                                // getDate_promote must be non-null once status is 2, because it is
                                // formatted without a check.
                                String time =sdf.format(jian.getDate_promote());
                                chineseTextView.setText("完成时间："+time);
                            }else{
                                view.setVisibility(View.GONE);
                            }


                            return true;
                    }
                    return false;
                }
            });
            // The refresh listener is set again on each full load, and its callbacks use the
            // fields as they are at call time.
            listView.setAdapter(simpleAdapter);

            listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                //刷新后执行
                public void refreshed(Object obj){
                    String returnStr=(String)obj;
                    JianchaList infos= new JsonDataParser<JianchaList>().parse(returnStr,JianchaList.class);
                    if(infos==null){//请求无数据时
                        return ;
                    }
                    String errorCode = infos.getCode();
                    if(!"000000".equals(errorCode)){
                        DialogUtil.showDialog(XunchaMainActivity.this, infos, false);
                        return;
                    }
                    List<JianchaItem> jianchaList2= infos.getJianchaList();
                    if(jianchaList2 != null && jianchaList2.size() > 0){
                        // New items go in at index i from the top of both lists, so the batch
                        // keeps its order above the old rows, e.g. [A,B] plus [X,Y] becomes
                        // [X,Y,A,B].
                        for(int i=0;i<jianchaList2.size();i++){
                            JianchaItem gongquItem = jianchaList2.get(i);
                            jianchaList.add(i,gongquItem);

                            M4Adapter basePotBean = new M4Adapter();
                            basePotBean.setM1(gongquItem);
                            // The value given to setM2 is the position inside this batch, not the
                            // row's final position in the list.
                            basePotBean.setM2(i);
                            //设置数据集
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("view1", basePotBean);
                            String fromStr=""+gongquItem.getName();
                            if(fromStr.length()>4){
                                fromStr=fromStr.substring(0,4)+"..";
                            }
                            map.put("view2", " ("+fromStr+")");
                            map.put("view3", gongquItem.getScore()+"分");
                            String fenshuStr="内部检查:";
                            if (changeType != 4 ) {
                                if(gongquItem.getCategory()==1){//类型：1经理巡查，2品管巡查，3物业巡查
                                    fenshuStr="经理检查:";
                                }else if(gongquItem.getCategory()==2){
                                    fenshuStr="品管检查:";
                                }else if(gongquItem.getCategory()==3){
                                    fenshuStr="物业检查:";
                                }
                            }
                            map.put("view4",  fenshuStr);
                            map.put("view5", basePotBean);
                            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
                            map.put("view6",sdf.format(gongquItem.getAddTime()));
                            map.put("view7",gongquItem.getDescription());
                            map.put("view8", basePotBean);
                            map.put("view9", basePotBean);
                            map.put("danhao", basePotBean);
                            map.put("zhengGaiView", basePotBean);

                            arrayList.add(i,map);
                        }
                        simpleAdapter.notifyDataSetChanged();
                    }
                }
                // Builds the newer-than request: updDate is the first item's updateTime in
                // seconds, e.g. 5,000 ms gives "5", and it is left out when the list is empty.
                // symbol "1" marks a refresh.
                public Object refreshing(){
                    Map<String, String> map2=new HashMap<String,String>();
                    if(jianchaList != null && jianchaList.size()>0){
                        map2.put("updDate", String.valueOf(jianchaList.get(0).getUpdateTime().getTime()/1000));//毫秒转秒
                    }
                    map2.put("symbol", "1");
                    map2.put("changeType", ""+changeType);
                    if(keywordStr.length()>0){
                        map2.put("keyword", ""+keywordStr.getText());//关键字
                    }
                    // HttpHelper.doPost is called synchronously here. Its reply is returned to
                    // refreshed(), and a reply of exactly "login" starts the login flow first.
                    String loginResult=HttpHelper.getInstance().doPost("/jianchaQuyuQry",map2);
                    if("login".equals(loginResult)){
                        // The LoginHandler message is sent from this thread, so the thread gets a
                        // Looper before the handler is created, and loop() then runs its message
                        // queue.
                        Looper.prepare(); // 给这个线程添加一个消息Looper（必须添加，否则出错）
                        LoginHandler loginHandler=new LoginHandler();
                        loginHandler.activity = XunchaMainActivity.this;
                        loginHandler.obtainMessage().sendToTarget();
                        Looper.loop();// 运行消息的轮训
                    }
                    return loginResult;
                }
                // Asks for the next 20 older records: updDate is the last item's updateTime in
                // seconds and symbol "2" marks load-more. The reply goes to moreHandler instead of
                // handler, so the existing rows are kept.
                public void  more(){
                    Map<String, String> map=new HashMap<String,String>();
                    if(jianchaList.size()>0){
                        map.put("updDate", String.valueOf(jianchaList.get(jianchaList.size()-1).getUpdateTime().getTime()/1000));//毫秒转秒
                    }
                    map.put("symbol", "2");
                    map.put("changeType", ""+changeType);
                    if(keywordStr.length()>0){
                        map.put("keyword", ""+keywordStr.getText());//关键字
                    }
                    map.put("pageSize",String.valueOf(20));//每页条数
                    new AsyncHttpHelper<JianchaList>(XunchaMainActivity.this, moreHandler,"/jianchaQuyuQry",JianchaList.class,map).doGet();
                }

            });
        }
    };


    /**
     * Adds a load-more page to the end of both lists. finishFootView is called on every path,
     * including failure, so the list's footer state is always closed.
     */
    private Handler moreHandler = new  Handler() {
        @Override
        public void handleMessage(Message msg1)
        {
            Bundle bundle = msg1.getData();
            JianchaList infos2= (JianchaList) bundle.getSerializable("result"); //获取线程中传过来的数据
            if(infos2==null){
                int errorNum= bundle.getInt("errorNum");
                String msg=bundle.getString("msg");
                alarmError(errorNum,msg);
                listView.finishFootView();
                return;
            }
            List<JianchaItem> jianchaList2 = infos2.getJianchaList();

            if(jianchaList2 != null && jianchaList2.size() > 0){
                // Inserting at a running index that starts at the old size is the same as
                // appending, which keeps jianchaList in line with arrayList.add(map) below.
                int jianchaSize =jianchaList.size();
                for(int i=0;i<jianchaList2.size();i++){
                    JianchaItem gongquItem = jianchaList2.get(i);
                    jianchaList.add(jianchaSize,gongquItem);
                    jianchaSize++;
                    M4Adapter basePotBean = new M4Adapter();
                    basePotBean.setM1(gongquItem);
                    basePotBean.setM2(i);
                    //设置数据集
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("view1", basePotBean);
                    String fromStr=""+gongquItem.getName();
                    if(fromStr.length()>4){
                        fromStr=fromStr.substring(0,4)+"..";
                    }
                    map.put("view2", " ("+fromStr+")");
                    map.put("view3", gongquItem.getScore()+"分");
                    String fenshuStr="内部检查:";
                    if (changeType != 4 ) {
                        if(gongquItem.getCategory()==1){//类型：1经理巡查，2品管巡查，3物业巡查
                            fenshuStr="经理检查:";
                        }else if(gongquItem.getCategory()==2){
                            fenshuStr="品管检查:";
                        }else if(gongquItem.getCategory()==3){
                            fenshuStr="物业检查:";
                        }
                    }
                    map.put("view4",  fenshuStr);
                    map.put("view5", basePotBean);
                    SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
                    map.put("view6",sdf.format(gongquItem.getAddTime()));
                    map.put("view7",gongquItem.getDescription());
                    map.put("view8", basePotBean);
                    map.put("view9", basePotBean);
                    map.put("danhao", basePotBean);
                    map.put("zhengGaiView", basePotBean);

                    arrayList.add(map);
                }
                simpleAdapter.notifyDataSetChanged();
            }
            listView.finishFootView();
        }
    };
    /**
     * Shared by all four tabs: it clears the keyword, maps the tapped tab to changeType, shows the
     * loading panel, re-highlights through changeSet and reloads through getData.
     */
    private OnClickListener qiehuan=new OnClickListener() {
        @Override
        public void onClick(View v) {
            keywordStr.setHint("输入项目或姓名");
            keywordStr.setText("");
            if(v.getId()==R.id.linear1){
                changeType=0;
            }else if(v.getId()==R.id.linear2){
                changeType=2;
            }else if(v.getId()==R.id.linear3){
                changeType=1;
            }else{
                if(HappyApp.isPingjian){
                    changeType=3;
                }else{
                    changeType=4;
                }
            }
            loadImgLinear.setVisibility(View.VISIBLE);
            changeSet(changeType);
            getData();
        }
    };
    private OnClickListener backPage=new OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Asking for the custom title feature has to happen before setContentView; setFeatureInt
        // then fills the title bar with custom_title_7.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.xuncha_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7);
        // The title bar views live in the window's custom title, so they are looked up through
        // getWindow().
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);// 对页面中的部件监听
        TextView titleString = (TextView) getWindow().findViewById(
                R.id.top_title);
        titleString.setText(R.string.jiancha_title);
        RadioButton okButton = (RadioButton) getWindow().findViewById(
                R.id.top_caozuo);
        okButton.setVisibility(View.INVISIBLE);
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 绑定listview组件
        listView = (RefreshListView) findViewById(R.id.view_list);
        LinearLayout jianchaLinear=(LinearLayout) findViewById(R.id.top_linear);
        // The top panel opens Zhenggai and closes this screen, so the back button there does not
        // return here.
        jianchaLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 构建一个Intent对象
                Intent intent = new Intent(XunchaMainActivity.this,Zhenggai.class);
                // 通过Intetn对象跳转到另一个Activity
                startActivity(intent);
                finish();
            }
        });
        linear1=(LinearLayout) findViewById(R.id.linear1);
        linear2=(LinearLayout) findViewById(R.id.linear2);
        linear3=(LinearLayout) findViewById(R.id.linear3);
        linear4=(LinearLayout) findViewById(R.id.linear4);
        linear1.setOnClickListener(qiehuan);
        linear2.setOnClickListener(qiehuan);
        linear3.setOnClickListener(qiehuan);
        linear4.setOnClickListener(qiehuan);
        keywordStr=(EditText)findViewById(R.id.keywordStr);
        restore=(ImageView)findViewById(R.id.restore);//恢复
        search=(ImageView)findViewById(R.id.search);//搜索
        // Tapping the search box only clears its hint; text and filter stay unchanged.
        keywordStr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                keywordStr.setHint("");
            }
        });
        // Restore clears the keyword and hint, then reloads the current tab without a filter.
        restore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(keywordStr.getWindowToken(), 0);
                keywordStr.setText("");
                keywordStr.setHint("输入项目或姓名");
                loadImgLinear.setVisibility(View.VISIBLE);
                changeSet(changeType);
                getData();
            }
        });
        // Search reloads the current tab with whatever text is in keywordStr.
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(keywordStr.getWindowToken(), 0);
                loadImgLinear.setVisibility(View.VISIBLE);
                changeSet(changeType);
                getData();
            }
        });
        // With HappyApp.isPingjian set, linear4's label is replaced, matching qiehuan's choice of
        // changeType 3 for that tab.
        if(HappyApp.isPingjian){
            TextView tuisongTextView1=(TextView)linear4.getChildAt(0);
            tuisongTextView1.setText(R.string.wopinjian);
        }

        // 计算图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        imgWidth = (dm.widthPixels - 210)/ 3;

        // Must be set before any click can run, because every reload path makes this panel
        // visible.
        loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
        Bundle bundle = this.getIntent().getExtras();
        if(bundle!=null){
            // A caller can open the screen on a given tab by passing an int "type"; without it the
            // first tab (0) is used.
            if(bundle.containsKey("type")){
                changeType=bundle.getInt("type");
            }
        }
        changeSet(changeType);
        getData();
    }
    /**
     * Resets all four tabs to the default text color and a gray underline (child 0 is the label,
     * child 1 the underline), then turns the chosen one green. Both 3 and 4, and any other value,
     * select linear4.
     */
    private void changeSet(int changeType2){
        ((TextView)linear1.getChildAt(0)).setTextColor(getResources().getColor(R.color.default_color));
        linear1.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.gray3));
        ((TextView)linear2.getChildAt(0)).setTextColor(getResources().getColor(R.color.default_color));
        linear2.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.gray3));
        ((TextView)linear3.getChildAt(0)).setTextColor(getResources().getColor(R.color.default_color));
        linear3.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.gray3));
        ((TextView)linear4.getChildAt(0)).setTextColor(getResources().getColor(R.color.default_color));
        linear4.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.gray3));
        LinearLayout straightLinear;
        if(changeType2==0){
            straightLinear=linear1;
        }else if(changeType2==1){
            straightLinear=linear3;
        }else if(changeType2==2){
            straightLinear=linear2;
        }else{
            straightLinear=linear4;
        }
        TextView tuisongTextView=(TextView)straightLinear.getChildAt(0);
        View tuisongView=straightLinear.getChildAt(1);
        tuisongTextView.setTextColor(getResources().getColor(R.color.green));
        tuisongView.setBackgroundColor(getResources().getColor(R.color.green));
    }
    /**
     * Requests the first page of 20, newest first ("asc" 0), for the current changeType. The
     * keyword is sent only when the box is not empty, and the reply goes to handler, which
     * replaces the whole list.
     */
    private void getData(){
        Map<String, String> map=new HashMap<String,String>();
        map.put("pageSize",String.valueOf(20));//每页条数
        map.put("asc", "0");
        map.put("changeType", ""+changeType);
        if(keywordStr.length()>0){
            map.put("keyword", ""+keywordStr.getText());//关键字
        }
        new AsyncHttpHelper<JianchaList>(XunchaMainActivity.this, handler,"/jianchaQuyuQry",JianchaList.class,map).doGet();
    }
    /**
     * Code 3 shows a message the user can only dismiss. Code 4 (not logged in) opens LoginActivity
     * after dismissal. Any other code shows nothing.
     */
    public void alarmError(int errorNum,String msg){
        if(errorNum ==3){
            // selfOnlyDialog is replaced on each error, so the confirm button's dismiss() acts on
            // the dialog just shown.
            selfOnlyDialog = new SelfOnlyDialog(XunchaMainActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if(errorNum ==4){//没有登录
            selfOnlyDialog = new SelfOnlyDialog(XunchaMainActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(XunchaMainActivity.this,
                            LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
}
