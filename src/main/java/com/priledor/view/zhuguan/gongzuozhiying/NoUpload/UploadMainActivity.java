/*
 * Shows the current user's saved but not yet sent kaoqin, jiancha and zuoye records from the local
 * "chidao" database in three lists, and posts them to the server as multipart requests. onCreate
 * builds the views and adapters, loadInfo fills the three lists of row maps once, and event wires
 * the batch button and each row's delete and send callbacks. A single send finds its record by the
 * "time" value and posts it; on success its handler deletes the database row, the local photos and
 * the list entry. The batch button starts one chain per table, and each chain's handler sends the
 * next record by index, counts failures and calls getTotal when that chain runs out. Every reply
 * arrives through a Handler whose message bundle carries "result", "errorNum" and "msg".
 */
package com.priledor.view.zhuguan.gongzuozhiying.NoUpload;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.control.diy.NetworkUtils;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps one set of state per table: a section layout hidden while its list is empty, a list view,
 * a list of maps keyed by column name, and an adapter built over that list. After the adapters are
 * built, the lists are only filled and trimmed in place, and each change is followed by
 * notifyDataSetChanged on the matching adapter.
 */
public class UploadMainActivity extends Activity {

    /**
     * Title-bar action text. onCreate sets it and hides it, and nothing else in this class reads
     * or shows it again.
     */
    private TextView topCaozuo;
    private RadioButton backButton;
    /**
     * alarmError reuses this field for its error dialog. The offline dialog in event uses its own
     * local instead, so the two never share an instance.
     */
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Loading overlay. Every sender makes it visible before posting, and every reply handler hides
     * it as its first step, whatever the result.
     */
    private LinearLayout loadImgLinear;

    private LinearLayout ly_zuoye;
    private ListView4ScrollView list_zuoye;
    /**
     * One map per stored row, keyed by the column names read in loadInfo. The "time" value in each
     * map is the key that every sender, reply handler and delete method uses to find a record
     * again.
     */
    private List<Map<String,Object>> zuoyeLists;
    private UpzuoyeAdapter zuoyeAdapter;

    private LinearLayout ly_kaoqin;
    private ListView4ScrollView list_kaoqin;
    private List<Map<String,Object>> kaoqinLists;
    private UpkaoqinAdapter kaoqinAdapter;

    private LinearLayout ly_jiancha;
    private ListView4ScrollView list_jiancha;
    private List<Map<String,Object>> jianchaLists;
    private UpJianchaAdapter jianchaAdapter;

    private Button btn_submit;

    /**
     * getTotal reads all three counters together. A value above 0 in any of them turns the
     * end-of-batch message into the failure text and keeps the screen open.
     */
    private Integer kaoqinNum = 0;
    private Integer jianchaNum = 0;
    private Integer zuoyeNum = 0;
    /**
     * Time keys of the records that the jiancha, kaoqin and zuoye chains have in flight.
     * SendJiancha, SendKaoqins and SendZuoyes set them, and JcHandler, KQShandler and ZYShandler
     * read them. Each chain has its own key, so three chains running at once do not overwrite each
     * other's record.
     */
    private String Strs = "";
    private String Strs2 = "";
    private String Strs3 = "";
    /**
     * Time key for the single-record path. It is written only after the double-click guard passes,
     * and delay, delay2 and delay3 read it when a reply arrives. The batch keys above are
     * separate, so a single send does not disturb a running chain's key.
     */
    private String oneStr = "";

    /**
     * Scratch path slots shared by Sendsubmit, SendZuoye, SendJiancha and SendZuoyes. Each of
     * these resets the slots it uses and reads them back within the same call on the main thread,
     * so no value has to survive between calls. SendKaoqin and SendKaoqins keep their paths in
     * locals and never touch these fields.
     */
    private String filePath1= "";
    private String filePath2= "";
    private String filePath3= "";
    private String filePath4= "";
    private String baojiePath1= "";
    private String baojiePath2= "";
    private String baojiePath3= "";
    private String baojiePath4= "";
    private String baojiePath5= "";



    /**
     * Only forwards to super. The lists are loaded once in onCreate, so records saved elsewhere
     * while this screen is paused do not show up until the activity is created again.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);

        // requestWindowFeature must come before setContentView, and the custom title layout can
        // only be set with setFeatureInt after the content view exists. Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.upload);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);

        // 返回按钮
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        // Back only finishes the activity. Stored records stay in the database and show up on the
        // next visit.
        backButton.setOnClickListener(backPage);

        final TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("未上传记录");
        topCaozuo = (TextView) getWindow().findViewById(R.id.top_caozuo);
        topCaozuo.setText("编辑");
        // Hidden here and never shown again by this class, so the title bar displays only the back
        // button and the title.
        topCaozuo.setVisibility(View.INVISIBLE);

        // Order matters here. initUI creates the lists, adapters and views that loadInfo fills and
        // shows. event attaches listeners to those adapters and to btn_submit. Moving either call
        // ahead of initUI would reach null fields.
        initUI();

        loadInfo();

        event();
    }

    /**
     * Reads all three tables for HappyApp.userName into the lists and shows each section only when
     * its list has rows. Each query names its columns, and getColumnIndex returns -1 for a column
     * outside that projection. A key added to a map here must therefore also be added to the
     * column array, or getString fails for it.
     */
    private void loadInfo() {
        // jianchaLists is emptied before reading. It is non-null once initUI has run, which
        // onCreate makes sure of by calling initUI first.
        if(jianchaLists!=null){
            jianchaLists.clear();
        }
        // One helper opens the "chidao" database for all three reads. Each read gets its own
        // getWritableDatabase handle and closes it before the next table is read.
        DatabaseHelper dbHelper = new DatabaseHelper(UploadMainActivity.this, "chidao");
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only rows whose userName equals HappyApp.userName are loaded. Records saved under
        // another login stay in the table but never appear in this list.
        Cursor cursor = db.query("jiancha", new String[]{"time", "userName", "jianchaName", "jianchaId", "file1", "file2", "file3", "baojieFile", "descriptions","normalIdStr","tagId","deptName","deptId","baojieFile1","baojieFile2","baojieFile3","baojieFile4","baojieFile5","url","jianchaIdStr","dataId","zenrenName","zenrenNum","type"},
                "userName=?", new String[]{String.valueOf(HappyApp.userName)}, null, null, null, null);
        // Each row becomes a new map, and every value is read with getString, so numeric columns
        // reach the senders as text. A SQL NULL becomes a null map value, which the later + "" and
        // String.valueOf conversions turn into the text "null".
        while (cursor.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("time", cursor.getString(cursor.getColumnIndex("time")));
            map.put("deptName", cursor.getString(cursor.getColumnIndex("deptName")));
            map.put("userName", cursor.getString(cursor.getColumnIndex("userName")));
            map.put("jianchaName", cursor.getString(cursor.getColumnIndex("jianchaName")));
            map.put("jianchaId", cursor.getString(cursor.getColumnIndex("jianchaId")));
            map.put("file1", cursor.getString(cursor.getColumnIndex("file1")));
            map.put("file2", cursor.getString(cursor.getColumnIndex("file2")));
            map.put("file3", cursor.getString(cursor.getColumnIndex("file3")));
            map.put("baojieFile", cursor.getString(cursor.getColumnIndex("baojieFile")));
            map.put("descriptions", cursor.getString(cursor.getColumnIndex("descriptions")));
            map.put("normalIdStr", cursor.getString(cursor.getColumnIndex("normalIdStr")));
            map.put("tagId", cursor.getString(cursor.getColumnIndex("tagId")));
            map.put("baojieFile1", cursor.getString(cursor.getColumnIndex("baojieFile1")));
            map.put("baojieFile2", cursor.getString(cursor.getColumnIndex("baojieFile2")));
            map.put("baojieFile3", cursor.getString(cursor.getColumnIndex("baojieFile3")));
            map.put("baojieFile4", cursor.getString(cursor.getColumnIndex("baojieFile4")));
            map.put("baojieFile5", cursor.getString(cursor.getColumnIndex("baojieFile5")));
            map.put("deptId", cursor.getString(cursor.getColumnIndex("deptId")));
            map.put("url", cursor.getString(cursor.getColumnIndex("url")));
            map.put("jianchaIdStr", cursor.getString(cursor.getColumnIndex("jianchaIdStr")));
            map.put("dataId", cursor.getString(cursor.getColumnIndex("dataId")));
            map.put("type", cursor.getString(cursor.getColumnIndex("type")));
            map.put("zenrenName", cursor.getString(cursor.getColumnIndex("zenrenName")));
            map.put("zenrenNum", cursor.getString(cursor.getColumnIndex("zenrenNum")));
            jianchaLists.add(map);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        // The adapter is attached only when rows exist. An empty section stays hidden and its list
        // view never gets an adapter from this method.
        if (jianchaLists != null && !jianchaLists.isEmpty()) {
            ly_jiancha.setVisibility(View.VISIBLE);
            list_jiancha.setAdapter(jianchaAdapter);
            jianchaAdapter.notifyDataSetChanged();
        } else {
            ly_jiancha.setVisibility(View.GONE);
        }

        // Opens the same helper again, because db was closed above. The kaoqin rows are read into
        // a list that initUI created empty.
        SQLiteDatabase db2 = dbHelper.getWritableDatabase();
        // Carries a text, id and note column for each attendance category, plus five photo paths.
        // SendKaoqin and SendKaoqins forward every column here except userName, deptName and
        // shiftName, with time going out as dateAdd.
        Cursor cursor2 = db2.query("kaoqin", new String[]{"time", "userName", "deptName", "type", "dateShift", "shiftId",
                        "descriptions", "file1", "file2", "file3", "file4", "file5", "userIdStr", "chuqinStr", "jiabanStr", "jiabanIdStr", "jiabanBzStr",
                        "jiabieStr", "jiabieIdStr", "jiabieBzStr", "tiaoxiuIdStr", "tiaoxiuStr", "tiaoxiuBzStr", "dinggangStr", "dinggangIdStr", "dinggangBzStr",
                        "jijianStr", "jijianIdStr", "jijianBzStr", "cyvirexJiabanStr", "cyvirexJiabanIdStr", "cyvirexJiabanBzStr", "shiftName"},
                "userName=?", new String[]{String.valueOf(HappyApp.userName)}, null, null, null, null);
        while (cursor2.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("time", cursor2.getString(cursor2.getColumnIndex("time")));
            map.put("userName", cursor2.getString(cursor2.getColumnIndex("userName")));
            map.put("deptName", cursor2.getString(cursor2.getColumnIndex("deptName")));
            map.put("type", cursor2.getString(cursor2.getColumnIndex("type")));
            map.put("dateShift", cursor2.getString(cursor2.getColumnIndex("dateShift")));
            map.put("shiftId", cursor2.getString(cursor2.getColumnIndex("shiftId")));
            map.put("descriptions", cursor2.getString(cursor2.getColumnIndex("descriptions")));
            map.put("file1", cursor2.getString(cursor2.getColumnIndex("file1")));
            map.put("file2", cursor2.getString(cursor2.getColumnIndex("file2")));
            map.put("file3", cursor2.getString(cursor2.getColumnIndex("file3")));
            map.put("file4", cursor2.getString(cursor2.getColumnIndex("file4")));
            map.put("file5", cursor2.getString(cursor2.getColumnIndex("file5")));
            map.put("userIdStr", cursor2.getString(cursor2.getColumnIndex("userIdStr")));
            map.put("chuqinStr", cursor2.getString(cursor2.getColumnIndex("chuqinStr")));
            map.put("jiabanStr", cursor2.getString(cursor2.getColumnIndex("jiabanStr")));
            map.put("jiabanIdStr", cursor2.getString(cursor2.getColumnIndex("jiabanIdStr")));
            map.put("jiabanBzStr", cursor2.getString(cursor2.getColumnIndex("jiabanBzStr")));
            map.put("jiabieStr", cursor2.getString(cursor2.getColumnIndex("jiabieStr")));
            map.put("jiabieIdStr", cursor2.getString(cursor2.getColumnIndex("jiabieIdStr")));
            map.put("jiabieBzStr", cursor2.getString(cursor2.getColumnIndex("jiabieBzStr")));
            map.put("tiaoxiuIdStr", cursor2.getString(cursor2.getColumnIndex("tiaoxiuIdStr")));
            map.put("tiaoxiuStr", cursor2.getString(cursor2.getColumnIndex("tiaoxiuStr")));
            map.put("tiaoxiuBzStr", cursor2.getString(cursor2.getColumnIndex("tiaoxiuBzStr")));
            map.put("dinggangStr", cursor2.getString(cursor2.getColumnIndex("dinggangStr")));
            map.put("dinggangIdStr", cursor2.getString(cursor2.getColumnIndex("dinggangIdStr")));
            map.put("dinggangBzStr", cursor2.getString(cursor2.getColumnIndex("dinggangBzStr")));
            map.put("jijianStr", cursor2.getString(cursor2.getColumnIndex("jijianStr")));
            map.put("jijianIdStr", cursor2.getString(cursor2.getColumnIndex("jijianIdStr")));
            map.put("jijianBzStr", cursor2.getString(cursor2.getColumnIndex("jijianBzStr")));
            map.put("cyvirexJiabanStr", cursor2.getString(cursor2.getColumnIndex("cyvirexJiabanStr")));
            map.put("cyvirexJiabanIdStr", cursor2.getString(cursor2.getColumnIndex("cyvirexJiabanIdStr")));
            map.put("cyvirexJiabanBzStr", cursor2.getString(cursor2.getColumnIndex("cyvirexJiabanBzStr")));
            map.put("shiftName", cursor2.getString(cursor2.getColumnIndex("shiftName")));

            // The list order follows the cursor order. Because no orderBy is given, the batch
            // chain sends records in whatever order SQLite returns them.
            kaoqinLists.add(map);
        }
        if (!cursor2.isClosed()) {
            cursor2.close();
        }
        db2.close();
        if (kaoqinLists != null && !kaoqinLists.isEmpty()) {
            ly_kaoqin.setVisibility(View.VISIBLE);
            list_kaoqin.setAdapter(kaoqinAdapter);
            kaoqinAdapter.notifyDataSetChanged();
        } else {
            ly_kaoqin.setVisibility(View.GONE);
        }

        // Third read of the same database, this time for zuoye rows. Its url column is the
        // endpoint that SendZuoye and SendZuoyes post each record to.
        SQLiteDatabase db3 = dbHelper.getWritableDatabase();
        // SendZuoye and SendZuoyes do not send userName, deptName or cleanName, and they send
        // cleanId under the field name deptId.
        Cursor cursor3 = db3.query("zuoye", new String[]{"time", "userName", "deptName", "cleanId",
                "cleanName", "isCyvirex", "name", "isBaocun", "descriptions", "file1", "file2",
                "file3", "price", "dataId", "url"}, "userName=?", new String[]{String.valueOf(HappyApp.userName)}, null, null, null, null);
        while (cursor3.moveToNext()) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("time", cursor3.getString(cursor3.getColumnIndex("time")));
            map.put("userName", cursor3.getString(cursor3.getColumnIndex("userName")));
            map.put("deptName", cursor3.getString(cursor3.getColumnIndex("deptName")));
            map.put("cleanId", cursor3.getString(cursor3.getColumnIndex("cleanId")));
            map.put("cleanName", cursor3.getString(cursor3.getColumnIndex("cleanName")));
            map.put("isCyvirex", cursor3.getString(cursor3.getColumnIndex("isCyvirex")));
            map.put("name", cursor3.getString(cursor3.getColumnIndex("name")));
            map.put("isBaocun", cursor3.getString(cursor3.getColumnIndex("isBaocun")));
            map.put("descriptions", cursor3.getString(cursor3.getColumnIndex("descriptions")));
            map.put("file1", cursor3.getString(cursor3.getColumnIndex("file1")));
            map.put("file2", cursor3.getString(cursor3.getColumnIndex("file2")));
            map.put("file3", cursor3.getString(cursor3.getColumnIndex("file3")));
            map.put("price", cursor3.getString(cursor3.getColumnIndex("price")));
            map.put("dataId", cursor3.getString(cursor3.getColumnIndex("dataId")));
            map.put("url", cursor3.getString(cursor3.getColumnIndex("url")));

            zuoyeLists.add(map);
        }
        if (!cursor3.isClosed()) {
            cursor3.close();
        }
        db3.close();
        // Same visibility rule as the other two sections. When all three lists are empty, the
        // screen shows only the submit button and the title bar.
        if (zuoyeLists != null && !zuoyeLists.isEmpty()) {
            ly_zuoye.setVisibility(View.VISIBLE);
            list_zuoye.setAdapter(zuoyeAdapter);
            zuoyeAdapter.notifyDataSetChanged();
        } else {
            ly_zuoye.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the batch upload button and the delete and send callbacks of all three adapters. Every
     * row callback first asks for confirmation through a two-button SelfDialog and then calls a
     * method keyed by the row's time value.
     */
    private void event() {
        //上传按钮
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the batch never starts, and only a one-button dialog is shown.
                // The row-level Send callbacks below have no network check and post directly.
                if (NetworkUtils.isAvailable(UploadMainActivity.this)) {
                    // The double-click guard sits inside the online branch. Offline taps therefore
                    // always reach the dialog, and an online tap the guard rejects does nothing at
                    // all.
                    if (Util.isFastDoubleClick()) {
                        return;
                    }
                    // The counters are reset on every accepted online submit. Each one counts the failed
                    // records of one table in this batch and is also the index of the next record
                    // that chain will send.
                    kaoqinNum = 0;
                    jianchaNum = 0;
                    zuoyeNum = 0;
                    // The counter was just set to 0, so this test reduces to the list having any
                    // rows. The same test shape appears in the handlers, where the counter may
                    // already be larger.
                    if (jianchaLists.size() > 0 && jianchaLists.size() > jianchaNum) {
                        // The three chains start back to back and then run side by side. Each
                        // chain has at most one request out at a time, with its own key field and
                        // its own handler, and each one starts at index 0.
                        SendJiancha(jianchaLists.get(0).get("time") + "");
                    }
                    if (kaoqinLists.size() > 0 && kaoqinLists.size() > kaoqinNum) {
                        SendKaoqins(kaoqinLists.get(0).get("time") + "");
                    }
                    if (zuoyeLists.size() > 0 && zuoyeLists.size() > zuoyeNum) {
                        SendZuoyes(zuoyeLists.get(0).get("time") + "");
                    }
                } else {
                    // The local dialog is captured by its own click listener, so dismissing it
                    // does not depend on the selfOnlyDialog field used by alarmError.
                    final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(UploadMainActivity.this);
                    selfOnlyDialog.setTitle("保存确认");
                    selfOnlyDialog.setMessage("网络信号差，请在网络情况良好的环境下重新上传");
                    selfOnlyDialog.setYesOnclickListener("是", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }
            }
        });

        //考勤-暂存记录
        kaoqinAdapter.setOperUPClick(new UpkaoqinAdapter.OperUPClick() {
            @Override
            public void Del(View view, final Map<String, Object> bean) {
                // Deletion is confirmed through a two-button dialog. Only the confirm path reaches
                // the database; cancel just dismisses.
                final SelfDialog selfDialog = new SelfDialog(UploadMainActivity.this);
                selfDialog.setTitle("删除确认");
                selfDialog.setMessage("确定删除吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The record is identified only by its time value turned into text, the
                        // same key the row was loaded with.
                        DelKaoqin(bean.get("time") + "");
                        selfDialog.dismiss();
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

            @Override
            public void Send(View view, final Map<String, Object> bean) {
                final SelfDialog selfDialog = new SelfDialog(UploadMainActivity.this);
                selfDialog.setTitle("上传确认");
                selfDialog.setMessage("确定上传当前记录吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // A single kaoqin upload replies to KQhandler rather than KQShandler. The
                        // batch counters and keys are left untouched, and getTotal is not called.
                        SendKaoqin(bean.get("time") + "");
                        selfDialog.dismiss();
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
        });

        //检查-暂存记录
        jianchaAdapter.setOperUPClick(new UpJianchaAdapter.OperUPClick() {
            @Override
            public void Del(View view, final Map<String, Object> bean) {
                final SelfDialog selfDialog = new SelfDialog(UploadMainActivity.this);
                selfDialog.setTitle("删除确认");
                selfDialog.setMessage("确定删除吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Removes the jiancha record, its nine possible photos and its list entry,
                        // then may close the screen through DelToast.
                        DelJiancha(bean.get("time") + "");
                        selfDialog.dismiss();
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

            @Override
            public void Send(View view, final Map<String, Object> bean) {
                final SelfDialog selfDialog = new SelfDialog(UploadMainActivity.this);
                selfDialog.setTitle("上传确认");
                selfDialog.setMessage("确定上传当前记录吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The jiancha single send goes through Sendsubmit, and its reply is
                        // handled by handlerAdd.
                        Sendsubmit(bean.get("time") + "");
                        selfDialog.dismiss();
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
        });

        //作业-暂存记录
        zuoyeAdapter.setOperUPClick(new UpzuoyeAdapter.OperUPClick() {
            @Override
            public void Del(View view, final Map<String, Object> bean) {
                final SelfDialog selfDialog = new SelfDialog(UploadMainActivity.this);
                selfDialog.setTitle("删除确认");
                selfDialog.setMessage("确定删除吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // Removes the zuoye record, its three possible photos and its list entry,
                        // then may close the screen through DelToast.
                        DelZuoye(bean.get("time") + "");
                        selfDialog.dismiss();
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

            @Override
            public void Send(View view, final Map<String, Object> bean) {
                final SelfDialog selfDialog = new SelfDialog(UploadMainActivity.this);
                selfDialog.setTitle("上传确认");
                selfDialog.setMessage("确定上传当前记录吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The zuoye single send goes through SendZuoye, and its reply is handled
                        // by ZYhandler.
                        SendZuoye(bean.get("time") + "");
                        selfDialog.dismiss();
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
        });
    }
    //提交考勤信息
    private boolean SendKaoqin(String oneStr ) {
        // Sends the one kaoqin record whose time equals oneStr. oneStr is shared by the
        // single-record senders of all three tables, and delay(), delay2() and delay3() delete by
        // it when the reply arrives. So only one single-record upload can be in flight at a time;
        // starting another first replaces the key. Always returns false, and callers ignore the
        // result.
        //判断本次上传所需数据
        String file1="";
        String file2="";
        String file3="";
        String file4="";
        String file5="";
        String userIdStr ="";
        String chuqinStr ="";
        String jiabanStr ="";
        String jiabanIdStr ="";
        String jiabanBzStr ="";
        String jiabieStr ="";
        String jiabieIdStr ="";
        String jiabieBzStr ="";
        String tiaoxiuIdStr ="";
        String tiaoxiuStr ="";
        String tiaoxiuBzStr ="";
        String dinggangStr ="";
        String dinggangIdStr ="";
        String dinggangBzStr ="";
        String jijianStr ="";
        String jijianIdStr ="";
        String jijianBzStr ="";
        String cyvirexJiabanStr ="";
        String cyvirexJiabanIdStr ="";
        String cyvirexJiabanBzStr ="";
        String type ="";
        String dateShift ="";
        String shiftId ="";
        String descriptions ="";

        // The loop does not stop at a match, so if several entries share the time, the last one's
        // values win. If none match, every gathered value stays empty, and only isDelayAdd and
        // dateAdd carry anything.
        for(int i=0;i<kaoqinLists.size();i++){
            if (oneStr.equals(kaoqinLists.get(i).get("time"))) {
                userIdStr = kaoqinLists.get(i).get("userIdStr") + "";
                chuqinStr  = kaoqinLists .get(i).get("chuqinStr") + "";
                jiabanStr   = kaoqinLists  .get(i).get("jiabanStr")  + "";
                jiabanIdStr    = kaoqinLists   .get(i).get("jiabanIdStr")   + "";
                jiabanBzStr     = kaoqinLists    .get(i).get("jiabanBzStr")    + "";
                jiabieStr      = kaoqinLists     .get(i).get("jiabieStr")     + "";
                jiabieIdStr       = kaoqinLists      .get(i).get("jiabieIdStr")      + "";
                jiabieBzStr        = kaoqinLists       .get(i).get("jiabieBzStr")       + "";
                tiaoxiuIdStr         = kaoqinLists        .get(i).get("tiaoxiuIdStr")        + "";
                tiaoxiuStr          = kaoqinLists         .get(i).get("tiaoxiuStr")         + "";
                tiaoxiuBzStr           = kaoqinLists          .get(i).get("tiaoxiuBzStr")          + "";
                dinggangStr             = kaoqinLists           .get(i).get("dinggangStr")           + "";
                dinggangIdStr               = kaoqinLists         .get(i).get("dinggangIdStr")               + "";
                dinggangBzStr                = kaoqinLists           .get(i).get("dinggangBzStr")                + "";
                jijianStr                     = kaoqinLists                .get(i).get("jijianStr")                     + "";
                jijianIdStr                       = kaoqinLists               .get(i).get("jijianIdStr")                       + "";
                jijianBzStr                        = kaoqinLists               .get(i).get("jijianBzStr")                        + "";
                cyvirexJiabanStr                  = kaoqinLists             .get(i).get("cyvirexJiabanStr")                  + "";
                cyvirexJiabanIdStr                 = kaoqinLists             .get(i).get("cyvirexJiabanIdStr")                 + "";
                cyvirexJiabanBzStr                  = kaoqinLists             .get(i).get("cyvirexJiabanBzStr")                  + "";
                type                                 = kaoqinLists            .get(i).get("type")                                 + "";
                dateShift                         = kaoqinLists                 .get(i).get("dateShift")                       + "";
                shiftId                          = kaoqinLists                   .get(i).get("shiftId")                          + "";
                descriptions                  = kaoqinLists                        .get(i).get("descriptions")                        + "";

                file1                         = kaoqinLists                 .get(i).get("file1")                       + "";
                file2                         = kaoqinLists                 .get(i).get("file2")                       + "";
                file3                         = kaoqinLists                 .get(i).get("file3")                       + "";
                file4                         = kaoqinLists                 .get(i).get("file4")                       + "";
                file5                         = kaoqinLists                 .get(i).get("file5")                       + "";
            }
        }
        // This check runs after the values are gathered. A rejected click returns without
        // posting, without showing the loader and without changing oneStr.
        if (Util.isFastDoubleClick()) {
            return false;
        }
        this.oneStr=oneStr;
        // The overlay is shown only after the guard passes, so a rejected click leaves the screen
        // unchanged.
        loadImgLinear.setVisibility(View.VISIBLE);

        // 提交的数据
        Map<String, String> fields = new HashMap<String, String>();
        // 要提交的图片
        Map<String, String> files = new HashMap<String, String>();
        // A photo is attached only when a file exists at its path. Missing photos are dropped
        // without notice, and the text fields are still posted. The map keys are the multipart
        // part names the server receives.
        if (fileIsExists(file1)) {
            files.put("file1", file1);
        }
        if (fileIsExists(file2)) {
            files.put("file2", file2);
        }
        if (fileIsExists(file3)) {
            files.put("file3", file3);
        }
        if (fileIsExists(file4)) {
            files.put("file4", file4);
        }
        if (fileIsExists(file5)) {
            files.put("file5", file5);
        }

        fields.put("userIdStr", userIdStr + "");
        fields.put("chuqinStr", chuqinStr  + "");
        fields.put("jiabanStr", jiabanStr + "");
        fields.put("jiabanIdStr", jiabanIdStr + "");
        fields.put("jiabanBzStr", jiabanBzStr  + "");
        fields.put("jiabieStr", jiabieStr + "");
        fields.put("jiabieIdStr", jiabieIdStr + "");
        fields.put("jiabieBzStr", jiabieBzStr  + "");
        fields.put("tiaoxiuIdStr", tiaoxiuIdStr + "");
        fields.put("tiaoxiuStr", tiaoxiuStr  + "");
        fields.put("tiaoxiuBzStr", tiaoxiuBzStr + "");
        fields.put("dinggangStr", dinggangStr  + "");
        fields.put("dinggangIdStr", dinggangIdStr + "");
        fields.put("dinggangBzStr", dinggangBzStr + "");
        fields.put("jijianStr", jijianStr  + "");
        fields.put("jijianIdStr", jijianIdStr + "");
        fields.put("jijianBzStr", jijianBzStr  + "");
        fields.put("cyvirexJiabanStr", cyvirexJiabanStr + "");
        fields.put("cyvirexJiabanIdStr", cyvirexJiabanIdStr  + "");
        fields.put("cyvirexJiabanBzStr", cyvirexJiabanBzStr + "");

        // All six senders send isDelayAdd as "1" and dateAdd as the record's time.
        fields.put("isDelayAdd", "1");
        fields.put("dateAdd", oneStr + "");
        fields.put("type", type + "");

        fields.put("dateShift", dateShift);
        fields.put("shiftId", shiftId + "");
        fields.put("descriptions", descriptions + "");

        // Kaoqin records always post to the fixed "/addKaoqin" path, while jiancha and zuoye
        // records post to the url stored with each record. The reply goes to KQhandler.
        AsyncHttpHelper<Empty_> kaoqinPast = new AsyncHttpHelper<>(
                UploadMainActivity.this, KQhandler, "/addKaoqin",
                Empty_.class, fields, files);
        kaoqinPast.doPostMultipart();
        return false;
    }


    //提交考勤结果
    private Handler KQhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The overlay is hidden before the result is checked, so it disappears on failure as
            // well as on success.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ value = (Empty_) data.getSerializable("result");
            // A missing or null "result" in the reply bundle counts as failure, and errorNum and
            // msg from the same bundle go to alarmError. Any non-null result counts as success;
            // its content is never read.
            if (value == null) {
                // 数据有问题
                int errorNum = data.getInt("errorNum");
                String eroorMessage = data.getString("msg");
                alarmError(errorNum,eroorMessage);
            } else {
                // 添加成功
                delay();  //删除数据
                // delay has already removed the entry, so this notify redraws the shorter list,
                // and the section hides when it was the last kaoqin record. Unlike the delete
                // methods, a successful single send does not close the screen when all lists are
                // empty.
                kaoqinAdapter.notifyDataSetChanged();
                if (kaoqinLists != null && !kaoqinLists.isEmpty()) {
                    ly_kaoqin.setVisibility(View.VISIBLE);
                } else {
                    ly_kaoqin.setVisibility(View.GONE);
                }
            }
        }
    };


    //提交检查信息
    private boolean Sendsubmit(String oneStr ) {
        // Sends the one jiancha record whose time equals oneStr. The shared path fields are reset
        // first, so when no entry matches, paths from the previous send are not attached again.
        //判断本次上传所需数据
        filePath1 = "";
        filePath2 = "";
        filePath3 = "";
        filePath4 = "";
        baojiePath1 = "";
        baojiePath2 = "";
        baojiePath3 = "";
        baojiePath4 = "";
        baojiePath5 = "";
        String jianchaId = "";
        String normalIdStr = "";
        String descriptions = "";
        String tagId = "";
        String deptId = "";
        String url = "";
        String jianchaIdStr = "";
        String dataId = "";
        String type = "";

        // The same last-match rule as in SendKaoqin applies. The record's own url becomes the post
        // target; if no entry matches, url stays empty.
        for (int i = 0; i < jianchaLists.size(); i++) {
            if (oneStr.equals(jianchaLists.get(i).get("time"))) {
                filePath1 = jianchaLists.get(i).get("file1") + "";
                filePath2 = jianchaLists.get(i).get("file2") + "";
                filePath3 = jianchaLists.get(i).get("file3") + "";
                filePath4 = jianchaLists.get(i).get("baojieFile") + "";
                baojiePath1 = jianchaLists.get(i).get("baojieFile1") + "";
                baojiePath2 = jianchaLists.get(i).get("baojieFile2") + "";
                baojiePath3 = jianchaLists.get(i).get("baojieFile3") + "";
                baojiePath4 = jianchaLists.get(i).get("baojieFile4") + "";
                baojiePath5 = jianchaLists.get(i).get("baojieFile5") + "";
                jianchaId = jianchaLists.get(i).get("jianchaId") + "";
                normalIdStr = jianchaLists.get(i).get("normalIdStr") + "";
                descriptions = jianchaLists.get(i).get("descriptions") + "";
                tagId = jianchaLists.get(i).get("tagId") + "";
                deptId = jianchaLists.get(i).get("deptId") + "";
                url = jianchaLists.get(i).get("url") + "";
                jianchaIdStr = jianchaLists.get(i).get("jianchaIdStr") + "";
                dataId = jianchaLists.get(i).get("dataId") + "";
                type = jianchaLists.get(i).get("type") + "";
            }
        }
        // Runs after the shared path fields were overwritten. A rejected click returns with those
        // fields holding this record's paths, which the next sender resets before use.
        if (Util.isFastDoubleClick()) {
            return false;
        }
        this.oneStr=oneStr;
        loadImgLinear.setVisibility(View.VISIBLE);

        // 提交的数据
        Map<String, String> fields = new HashMap<String, String>();
        // 要提交的图片
        Map<String, String> files = new HashMap<String, String>();
        if (fileIsExists(filePath1)) {
            files.put("file1", filePath1);
        }
        if (fileIsExists(filePath2)) {
            files.put("file2", filePath2);
        }
        if (fileIsExists(filePath3)) {
            files.put("file3", filePath3);
        }
        // The single baojieFile path is kept in filePath4 and sent under the name baojieFile.
        // baojieFile1 to baojieFile5 keep their own names, so a jiancha record can attach up to
        // nine photos.
        if (fileIsExists(filePath4)) {
            files.put("baojieFile", filePath4);
        }
        if (fileIsExists(baojiePath1)) {
            files.put("baojieFile1", baojiePath1);
        }
        if (fileIsExists(baojiePath2)) {
            files.put("baojieFile2", baojiePath2);
        }
        if (fileIsExists(baojiePath3)) {
            files.put("baojieFile3", baojiePath3);
        }
        if (fileIsExists(baojiePath4)) {
            files.put("baojieFile4", baojiePath4);
        }
        if (fileIsExists(baojiePath5)) {
            files.put("baojieFile5", baojiePath5);
        }

        // deptId comes from the stored record. The jianchaName, deptName, zenrenName and zenrenNum
        // values loaded for the list are not sent.
        fields.put("deptId", ""+deptId);
        fields.put("jianchaId", ""+jianchaId);
        fields.put("normalIdStr", ""+normalIdStr);
        fields.put("descriptions", ""+descriptions);
        fields.put("tagId", ""+tagId);
        fields.put("isDelayAdd", "1");
        fields.put("dateAdd", ""+oneStr);
        fields.put("jianchaIdStr", ""+jianchaIdStr);
        fields.put("dataId", ""+dataId);
        fields.put("type", ""+type);

        // The reply goes to handlerAdd, which deletes by oneStr through delay2 on success.
        AsyncHttpHelper<Empty_> sendPast = new AsyncHttpHelper<>(
                UploadMainActivity.this, handlerAdd, url,
                Empty_.class, fields, files);
        sendPast.doPostMultipart();
        return false;
    }

    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ value = (Empty_) data.getSerializable("result");
            if (value == null) {
                //请求错误原因
                int errorNum = data.getInt("errorNum");
                String eroorMessage = data.getString("msg");
                alarmError(errorNum,eroorMessage);
            } else {
                // 添加成功
                delay2();  //删除数据
                // Same follow-up as in KQhandler: redraw, then hide the section if no jiancha
                // record is left.
                jianchaAdapter.notifyDataSetChanged();
                if (jianchaLists != null && !jianchaLists.isEmpty()) {
                    ly_jiancha.setVisibility(View.VISIBLE);
                } else {
                    ly_jiancha.setVisibility(View.GONE);
                }
            }
        }
    };


    //提交作业信息
    private boolean SendZuoye(String oneStr ) {
        // Sends the one zuoye record whose time equals oneStr. If no entry matches, cleanId and
        // isCyvirex go out as "0" and the other fields go out empty.
        //判断本次上传所需数据
        filePath1 = "";
        filePath2 = "";
        filePath3 = "";
        String cleanId = "0";
        String isCyvirex = "0";
        String name = "";
        String descriptions = "";
        String price = "";
        String isBaocun = "";
        String dataId = "";
        String url = "";

        // Same last-match rule. When no entry matches, cleanId and isCyvirex keep their "0"
        // defaults and url stays empty.
        for (int i = 0; i < zuoyeLists.size(); i++) {
            if (oneStr.equals(zuoyeLists.get(i).get("time"))) {
                filePath1 = zuoyeLists.get(i).get("file1") + "";
                filePath2 = zuoyeLists.get(i).get("file2") + "";
                filePath3 = zuoyeLists.get(i).get("file3") + "";

                cleanId = zuoyeLists.get(i).get("cleanId") + "";
                isCyvirex = zuoyeLists.get(i).get("isCyvirex") + "";
                name = zuoyeLists.get(i).get("name") + "";
                descriptions = zuoyeLists.get(i).get("descriptions") + "";
                price = zuoyeLists.get(i).get("price") + "";
                isBaocun = zuoyeLists.get(i).get("isBaocun") + "";
                dataId = zuoyeLists.get(i).get("dataId") + "";
                url = zuoyeLists.get(i).get("url") + "";
            }
        }
        // If the guard rejects the click, oneStr still holds the previous single upload's key, so
        // a reply still pending from that upload deletes the right record.
        if (Util.isFastDoubleClick()) {
            return false;
        }
        this.oneStr=oneStr;
        loadImgLinear.setVisibility(View.VISIBLE);

        // 提交的数据
        Map<String, String> fields = new HashMap<String, String>();
        // 要提交的图片
        Map<String, String> files = new HashMap<String, String>();
        if (fileIsExists(filePath1)) {
            files.put("file1", filePath1);
        }
        if (fileIsExists(filePath2)) {
            files.put("file2", filePath2);
        }
        if (fileIsExists(filePath3)) {
            files.put("file3", filePath3);
        }

        // The record's cleanId goes out under the field name deptId. SendZuoyes sends it the same
        // way.
        fields.put("deptId", ""+cleanId);
        fields.put("isCyvirex", ""+isCyvirex);
        fields.put("name", ""+name);
        fields.put("descriptions", ""+descriptions);
        fields.put("price", ""+price);
        fields.put("isBaocun", ""+isBaocun);
        fields.put("dataId", ""+dataId);
        fields.put("isDelayAdd", "1");
        fields.put("dateAdd", ""+oneStr);

        // The reply goes to ZYhandler, which deletes by oneStr through delay3 on success.
        AsyncHttpHelper<Empty_> sendPast = new AsyncHttpHelper<>(
                UploadMainActivity.this, ZYhandler, url,
                Empty_.class, fields, files);
        sendPast.doPostMultipart();
        return false;
    }

    private Handler ZYhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ value = (Empty_) data.getSerializable("result");
            if (value == null) {
                //请求错误原因
                int errorNum = data.getInt("errorNum");
                String eroorMessage = data.getString("msg");
                alarmError(errorNum,eroorMessage);
            } else {
                // 添加成功
                delay3();
                // Redraws after delay3 and hides the zuoye section when it becomes empty.
                zuoyeAdapter.notifyDataSetChanged();
                if (zuoyeLists != null && !zuoyeLists.isEmpty()) {
                    ly_zuoye.setVisibility(View.VISIBLE);
                } else {
                    ly_zuoye.setVisibility(View.GONE);
                }
            }
        }
    };



    //连续上传-考勤记录
    private boolean SendKaoqins(String time ) {
        // One link of the kaoqin chain, called from the batch button and from KQShandler. Strs2 is
        // set first so the reply handler can find this record. There is no double-click guard
        // here, and oneStr is not touched.
        this.Strs2 = time;
        //判断本次上传所需数据
        String file1="";
        String file2="";
        String file3="";
        String file4="";
        String file5="";
        String userIdStr ="";
        String chuqinStr ="";
        String jiabanStr ="";
        String jiabanIdStr ="";
        String jiabanBzStr ="";
        String jiabieStr ="";
        String jiabieIdStr ="";
        String jiabieBzStr ="";
        String tiaoxiuIdStr ="";
        String tiaoxiuStr ="";
        String tiaoxiuBzStr ="";
        String dinggangStr ="";
        String dinggangIdStr ="";
        String dinggangBzStr ="";
        String jijianStr ="";
        String jijianIdStr ="";
        String jijianBzStr ="";
        String cyvirexJiabanStr ="";
        String cyvirexJiabanIdStr ="";
        String cyvirexJiabanBzStr ="";
        String type ="";
        String dateShift ="";
        String shiftId ="";
        String descriptions ="";

        for(int i=0;i<kaoqinLists.size();i++){
            if (time.equals(kaoqinLists.get(i).get("time"))) {
                userIdStr = kaoqinLists.get(i).get("userIdStr") + "";
                chuqinStr  = kaoqinLists .get(i).get("chuqinStr") + "";
                jiabanStr   = kaoqinLists  .get(i).get("jiabanStr")  + "";
                jiabanIdStr    = kaoqinLists   .get(i).get("jiabanIdStr")   + "";
                jiabanBzStr     = kaoqinLists    .get(i).get("jiabanBzStr")    + "";
                jiabieStr      = kaoqinLists     .get(i).get("jiabieStr")     + "";
                jiabieIdStr       = kaoqinLists      .get(i).get("jiabieIdStr")      + "";
                jiabieBzStr        = kaoqinLists       .get(i).get("jiabieBzStr")       + "";
                tiaoxiuIdStr         = kaoqinLists        .get(i).get("tiaoxiuIdStr")        + "";
                tiaoxiuStr          = kaoqinLists         .get(i).get("tiaoxiuStr")         + "";
                tiaoxiuBzStr           = kaoqinLists          .get(i).get("tiaoxiuBzStr")          + "";
                dinggangStr             = kaoqinLists           .get(i).get("dinggangStr")           + "";
                dinggangIdStr               = kaoqinLists         .get(i).get("dinggangIdStr")               + "";
                dinggangBzStr                = kaoqinLists           .get(i).get("dinggangBzStr")                + "";
                jijianStr                     = kaoqinLists                .get(i).get("jijianStr")                     + "";
                jijianIdStr                       = kaoqinLists               .get(i).get("jijianIdStr")                       + "";
                jijianBzStr                        = kaoqinLists               .get(i).get("jijianBzStr")                        + "";
                cyvirexJiabanStr                  = kaoqinLists             .get(i).get("cyvirexJiabanStr")                  + "";
                cyvirexJiabanIdStr                 = kaoqinLists             .get(i).get("cyvirexJiabanIdStr")                 + "";
                cyvirexJiabanBzStr                  = kaoqinLists             .get(i).get("cyvirexJiabanBzStr")                  + "";
                type                                 = kaoqinLists            .get(i).get("type")                                 + "";
                dateShift                         = kaoqinLists                 .get(i).get("dateShift")                       + "";
                shiftId                          = kaoqinLists                   .get(i).get("shiftId")                          + "";
                descriptions                  = kaoqinLists                        .get(i).get("descriptions")                        + "";

                file1                         = kaoqinLists                 .get(i).get("file1")                       + "";
                file2                         = kaoqinLists                 .get(i).get("file2")                       + "";
                file3                         = kaoqinLists                 .get(i).get("file3")                       + "";
                file4                         = kaoqinLists                 .get(i).get("file4")                       + "";
                file5                         = kaoqinLists                 .get(i).get("file5")                       + "";
            }
        }
        // The three chains share this one overlay. The first reply to arrive from any chain hides
        // it, even while other chains still have requests out.
        loadImgLinear.setVisibility(View.VISIBLE);

        // 提交的数据
        Map<String, String> fields = new HashMap<String, String>();
        // 要提交的图片
        Map<String, String> files = new HashMap<String, String>();
        if (fileIsExists(file1)) {
            files.put("file1", file1);
        }
        if (fileIsExists(file2)) {
            files.put("file2", file2);
        }
        if (fileIsExists(file3)) {
            files.put("file3", file3);
        }
        if (fileIsExists(file4)) {
            files.put("file4", file4);
        }
        if (fileIsExists(file5)) {
            files.put("file5", file5);
        }

        fields.put("userIdStr", userIdStr + "");
        fields.put("chuqinStr", chuqinStr  + "");
        fields.put("jiabanStr", jiabanStr + "");
        fields.put("jiabanIdStr", jiabanIdStr + "");
        fields.put("jiabanBzStr", jiabanBzStr  + "");
        fields.put("jiabieStr", jiabieStr + "");
        fields.put("jiabieIdStr", jiabieIdStr + "");
        fields.put("jiabieBzStr", jiabieBzStr  + "");
        fields.put("tiaoxiuIdStr", tiaoxiuIdStr + "");
        fields.put("tiaoxiuStr", tiaoxiuStr  + "");
        fields.put("tiaoxiuBzStr", tiaoxiuBzStr + "");
        fields.put("dinggangStr", dinggangStr  + "");
        fields.put("dinggangIdStr", dinggangIdStr + "");
        fields.put("dinggangBzStr", dinggangBzStr + "");
        fields.put("jijianStr", jijianStr  + "");
        fields.put("jijianIdStr", jijianIdStr + "");
        fields.put("jijianBzStr", jijianBzStr  + "");
        fields.put("cyvirexJiabanStr", cyvirexJiabanStr + "");
        fields.put("cyvirexJiabanIdStr", cyvirexJiabanIdStr  + "");
        fields.put("cyvirexJiabanBzStr", cyvirexJiabanBzStr + "");

        fields.put("isDelayAdd", "1");
        // dateAdd carries the record's time, just as in the single send, so both paths post the
        // same fields.
        fields.put("dateAdd", time + "");
        fields.put("type", type + "");
        fields.put("dateShift", dateShift);
        fields.put("shiftId", shiftId + "");
        fields.put("descriptions", descriptions + "");

        // Same endpoint and fields as SendKaoqin; only the reply handler differs, so the result
        // drives the chain instead of a dialog.
        AsyncHttpHelper<Empty_> kaoqinPast = new AsyncHttpHelper<>(
                UploadMainActivity.this, KQShandler, "/addKaoqin",
                Empty_.class, fields, files);
        kaoqinPast.doPostMultipart();
        return false;
    }


    //连续上传-考勤结果
    private Handler KQShandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // One step of the kaoqin chain. On failure, kaoqinNum grows by one, which counts the
            // failure and also moves the index past the failed entry. That entry stays in the list
            // and the table, and no error dialog is shown. On success the record is removed, so
            // the same index now points at the following entry.
            loadImgLinear.setVisibility(View.GONE);
            Empty_ value = (Empty_) msg.getData().getSerializable("result");
            if (value == null) {
                // 数据有问题
                kaoqinNum++;
                if (kaoqinLists.size() > 0 && kaoqinLists.size() > kaoqinNum) {
                    SendKaoqins(kaoqinLists.get(kaoqinNum).get("time") + "");
                } else {
                    getTotal();
                }
            } else {
                // 添加成功
                DbHelper.delete(UploadMainActivity.this,"kaoqin","time=?", new String[]{Strs2});
                // After the table row for Strs2 is deleted, the matching entry's photos and list
                // entry are removed. Photos are deleted only on success, so a failed record keeps
                // its images for a later single upload.
                for (int i = 0; i < kaoqinLists.size(); i++) {
                    if (Strs2.equals(kaoqinLists.get(i).get("time"))) {
                        //删除图片
                        if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file1")))) {
                            deleteImage(String.valueOf(kaoqinLists.get(i).get("file1")));
                        }
                        if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file2")))) {
                            deleteImage(String.valueOf(kaoqinLists.get(i).get("file2")));
                        }
                        if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file3")))) {
                            deleteImage(String.valueOf(kaoqinLists.get(i).get("file3")));
                        }
                        if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file4")))) {
                            deleteImage(String.valueOf(kaoqinLists.get(i).get("file4")));
                        }
                        if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file5")))) {
                            deleteImage(String.valueOf(kaoqinLists.get(i).get("file5")));
                        }
                        kaoqinLists.remove(i);
                    }
                }
                kaoqinAdapter.notifyDataSetChanged();
                // Example with entries A, B, C: A fails, so kaoqinNum becomes 1 and B is sent. B
                // succeeds, leaving A, C, and index 1 now gives C. C succeeds, leaving A. Size 1
                // is not above 1, so getTotal runs and, with kaoqinNum 1, reports a failure.
                if (kaoqinLists.size() > 0 && kaoqinLists.size() > kaoqinNum) {
                    SendKaoqins(kaoqinLists.get(kaoqinNum).get("time") + "");
                } else {
                    getTotal();
                }
                // Visibility is updated after the next link has already been posted. The kaoqin
                // section hides once the last record is gone.
                if (kaoqinLists != null && !kaoqinLists.isEmpty()) {
                    ly_kaoqin.setVisibility(View.VISIBLE);
                } else {
                    ly_kaoqin.setVisibility(View.GONE);
                }
            }
        }
    };


    //连续上传-检查记录
    private boolean SendJiancha(String time ) {
        // One link of the jiancha chain. Strs is set before the lookup so JcHandler deletes this
        // record on success. The shared path slots are reset next, so a time with no match
        // attaches no photos.
        this.Strs = time;
        //判断本次上传所需数据
        filePath1 = "";
        filePath2 = "";
        filePath3 = "";
        filePath4 = "";
        baojiePath1 = "";
        baojiePath2 = "";
        baojiePath3 = "";
        baojiePath4 = "";
        baojiePath5 = "";
        String jianchaId = "";
        String normalIdStr = "";
        String descriptions = "";
        String tagId = "";
        String deptId = "";

        String url = "";
        String jianchaIdStr = "";
        String dataId = "";
        String type = "";

        // Last-match rule as in the other senders. The url stored with the record becomes the post
        // target.
        for (int i = 0; i < jianchaLists.size(); i++) {
            if (time.equals(jianchaLists.get(i).get("time"))) {
                filePath1 = jianchaLists.get(i).get("file1") + "";
                filePath2 = jianchaLists.get(i).get("file2") + "";
                filePath3 = jianchaLists.get(i).get("file3") + "";
                filePath4 = jianchaLists.get(i).get("baojieFile") + "";
                baojiePath1 = jianchaLists.get(i).get("baojieFile1") + "";
                baojiePath2 = jianchaLists.get(i).get("baojieFile2") + "";
                baojiePath3 = jianchaLists.get(i).get("baojieFile3") + "";
                baojiePath4 = jianchaLists.get(i).get("baojieFile4") + "";
                baojiePath5 = jianchaLists.get(i).get("baojieFile5") + "";
                jianchaId = jianchaLists.get(i).get("jianchaId") + "";
                normalIdStr = jianchaLists.get(i).get("normalIdStr") + "";
                descriptions = jianchaLists.get(i).get("descriptions") + "";
                tagId = jianchaLists.get(i).get("tagId") + "";
                deptId = jianchaLists.get(i).get("deptId") + "";
                url = jianchaLists.get(i).get("url") + "";
                jianchaIdStr = jianchaLists.get(i).get("jianchaIdStr") + "";
                dataId = jianchaLists.get(i).get("dataId") + "";
                type = jianchaLists.get(i).get("type") + "";
            }
        }
        // Shown for each link without a guard. The handler hides it again before deciding on the
        // next link.
        loadImgLinear.setVisibility(View.VISIBLE);

        // 提交的数据
        Map<String, String> fields = new HashMap<String, String>();
        // 要提交的图片
        Map<String, String> files = new HashMap<String, String>();
        if (fileIsExists(filePath1)) {
            files.put("file1", filePath1);
        }
        if (fileIsExists(filePath2)) {
            files.put("file2", filePath2);
        }
        if (fileIsExists(filePath3)) {
            files.put("file3", filePath3);
        }
        if (fileIsExists(filePath4)) {
            files.put("baojieFile", filePath4);
        }
        if (fileIsExists(baojiePath1)) {
            files.put("baojieFile1", baojiePath1);
        }
        if (fileIsExists(baojiePath2)) {
            files.put("baojieFile2", baojiePath2);
        }
        if (fileIsExists(baojiePath3)) {
            files.put("baojieFile3", baojiePath3);
        }
        if (fileIsExists(baojiePath4)) {
            files.put("baojieFile4", baojiePath4);
        }
        if (fileIsExists(baojiePath5)) {
            files.put("baojieFile5", baojiePath5);
        }

        fields.put("jianchaId", ""+jianchaId);
        fields.put("normalIdStr", ""+normalIdStr);
        fields.put("descriptions", ""+descriptions);
        fields.put("tagId", ""+tagId);
        fields.put("isDelayAdd", "1");
        fields.put("dateAdd", ""+time);
        fields.put("deptId", ""+deptId);
        fields.put("jianchaIdStr", ""+jianchaIdStr);
        fields.put("dataId", ""+dataId);
        fields.put("type", ""+type);

        // Posts to the record's own url, and the reply goes to JcHandler.
        AsyncHttpHelper<Empty_> sendPast = new AsyncHttpHelper<>(
                UploadMainActivity.this, JcHandler, url,
                Empty_.class, fields, files);
        sendPast.doPostMultipart();

        return false;
    }

    private Handler JcHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The overlay is hidden first. Because it is shared, this can also hide it while the
            // kaoqin or zuoye chain is still waiting.
            loadImgLinear.setVisibility(View.GONE);
            Empty_ value = (Empty_) msg.getData().getSerializable("result");
            if (value == null) {
                // 数据有问题
                jianchaNum++;
                // A failure moves jianchaNum past the failed entry, which keeps its row and
                // photos. When the index reaches the list size, this chain ends in getTotal.
                if (jianchaLists.size() > 0 && jianchaLists.size() > jianchaNum) {
                    SendJiancha(jianchaLists.get(jianchaNum).get("time") + "");
                } else {
                    getTotal();
                }
            } else {
                // 添加成功
                DbHelper.delete(UploadMainActivity.this,"jiancha","time=?", new String[]{Strs});
                // On success, the table row with time Strs is deleted, then all nine photo slots
                // of the matching entry and the entry itself are removed.
                for (int i = 0; i < jianchaLists.size(); i++) {
                    if (Strs.equals(jianchaLists.get(i).get("time"))) {
                        //删除图片
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file1")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("file1")));
                        }
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file2")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("file2")));
                        }
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file3")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("file3")));
                        }
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile")));
                        }
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile1")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile1")));
                        }
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile2")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile2")));
                        }
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile3")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile3")));
                        }
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile4")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile4")));
                        }
                        if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile5")))) {
                            deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile5")));
                        }

                        jianchaLists.remove(i);
                    }
                }
                jianchaAdapter.notifyDataSetChanged();
                // The index is not advanced on success because removing the entry already moved
                // the next record into this position.
                if (jianchaLists.size() > 0 && jianchaLists.size() > jianchaNum) {
                    SendJiancha(jianchaLists.get(jianchaNum).get("time") + "");
                } else {
                    getTotal();
                }
                if (jianchaLists != null && !jianchaLists.isEmpty()) {
                    ly_jiancha.setVisibility(View.VISIBLE);
                } else {
                    ly_jiancha.setVisibility(View.GONE);
                }
            }
        }
    };

    //连续上传-作业记录
    private boolean SendZuoyes(String time ) {
        // One link of the zuoye chain. Strs3 is set before anything else so ZYShandler can find
        // the record when the reply arrives.
        this.Strs3 = time;
        //判断本次上传所需数据
        filePath1 = "";
        filePath2 = "";
        filePath3 = "";
        String cleanId = "0";
        String isCyvirex = "0";
        String name = "";
        String descriptions = "";
        String price = "";
        String isBaocun = "";
        String dataId = "";
        String url = "";

        for (int i = 0; i < zuoyeLists.size(); i++) {
            if (time.equals(zuoyeLists.get(i).get("time"))) {
                filePath1 = zuoyeLists.get(i).get("file1") + "";
                filePath2 = zuoyeLists.get(i).get("file2") + "";
                filePath3 = zuoyeLists.get(i).get("file3") + "";

                cleanId = zuoyeLists.get(i).get("cleanId") + "";
                isCyvirex = zuoyeLists.get(i).get("isCyvirex") + "";
                name = zuoyeLists.get(i).get("name") + "";
                descriptions = zuoyeLists.get(i).get("descriptions") + "";
                price = zuoyeLists.get(i).get("price") + "";
                isBaocun = zuoyeLists.get(i).get("isBaocun") + "";
                dataId = zuoyeLists.get(i).get("dataId") + "";
                url = zuoyeLists.get(i).get("url") + "";
            }
        }
        loadImgLinear.setVisibility(View.VISIBLE);

        // 提交的数据
        Map<String, String> fields = new HashMap<String, String>();
        // 要提交的图片
        Map<String, String> files = new HashMap<String, String>();
        if (fileIsExists(filePath1)) {
            files.put("file1", filePath1);
        }
        if (fileIsExists(filePath2)) {
            files.put("file2", filePath2);
        }
        if (fileIsExists(filePath3)) {
            files.put("file3", filePath3);
        }

        // Fields match SendZuoye: cleanId goes out as deptId, and time goes out as dateAdd.
        fields.put("deptId", ""+cleanId);
        fields.put("isCyvirex", ""+isCyvirex);
        fields.put("name", ""+name);
        fields.put("descriptions", ""+descriptions);
        fields.put("price", ""+price);
        fields.put("isBaocun", ""+isBaocun);
        fields.put("dataId", ""+dataId);
        fields.put("isDelayAdd", "1");
        fields.put("dateAdd", ""+time);

        // Posts to the record's own url, and the reply goes to ZYShandler.
        AsyncHttpHelper<Empty_> sendPast = new AsyncHttpHelper<>(
                UploadMainActivity.this, ZYShandler, url,
                Empty_.class, fields, files);
        sendPast.doPostMultipart();
        return false;
    }

    private Handler ZYShandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Same chain logic as KQShandler and JcHandler, using zuoyeNum and Strs3. The only
            // difference is that here the section visibility is updated before the next link is
            // posted.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ value = (Empty_) data.getSerializable("result");
            if (value == null) {
                // 数据有问题
                zuoyeNum++;
                // A failure moves zuoyeNum past the failed entry. The record and its photos stay
                // stored.
                if (zuoyeLists.size() > 0 && zuoyeLists.size() > zuoyeNum) {
                    SendZuoyes(zuoyeLists.get(zuoyeNum).get("time") + "");
                } else {
                    getTotal();
                }
            } else {
                // 添加成功
                DbHelper.delete(UploadMainActivity.this, "zuoye", "time=?", new String[]{Strs3});
                for (int i = 0; i < zuoyeLists.size(); i++) {
                    if (Strs3.equals(zuoyeLists.get(i).get("time"))) {
                        //删除图片
                        if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file1")))) {
                            deleteImage(String.valueOf(zuoyeLists.get(i).get("file1")));
                        }
                        if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file2")))) {
                            deleteImage(String.valueOf(zuoyeLists.get(i).get("file2")));
                        }
                        if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file3")))) {
                            deleteImage(String.valueOf(zuoyeLists.get(i).get("file3")));
                        }
                        zuoyeLists.remove(i);
                    }
                }
                zuoyeAdapter.notifyDataSetChanged();
                // Hides the zuoye section as soon as the last record is removed, before the chain
                // decides whether to continue.
                if (zuoyeLists != null && !zuoyeLists.isEmpty()) {
                    ly_zuoye.setVisibility(View.VISIBLE);
                } else {
                    ly_zuoye.setVisibility(View.GONE);
                }


                // Sends whatever entry now sits at index zuoyeNum, or ends this chain in getTotal.
                if (zuoyeLists.size() > 0 && zuoyeLists.size() > zuoyeNum) {
                    SendZuoyes(zuoyeLists.get(zuoyeNum).get("time") + "");
                } else {
                    getTotal();
                }
            }
        }
    };

    //连续上传提醒
    private void getTotal() {
        // Each chain calls this once when it has no entry left at its index, so a batch over
        // several non-empty tables can reach it several times. Each call reads all three counters
        // as they stand at that moment. A chain that ends before any chain has counted a failure
        // sees only zeros, shows the success text and finishes the activity.
        if (kaoqinNum > 0 ||jianchaNum > 0 || zuoyeNum > 0 ){
            Toast.makeText(this, "记录上传失败，请尝试单条记录上传", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
            // The screen closes only on the all-zero path. After a failure it stays open, with the
            // failed records still listed for single uploads.
            finish();
        }
    }

    //考勤删除
    private void DelKaoqin(String time){
        // The table delete runs first, keyed on the time text. The list scan then removes the
        // matching entry's five photo slots and the entry itself.
        DbHelper.delete(this, "kaoqin", "time=?", new String[]{time + ""});
        for (int i = 0; i < kaoqinLists.size(); i++) {
            if (time.equals(kaoqinLists.get(i).get("time"))) {
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file1")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file1")));
                }
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file2")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file2")));
                }
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file3")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file3")));
                }
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file4")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file4")));
                }
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file5")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file5")));
                }
                kaoqinLists.remove(i);
                // The toast is shown inside the loop, once for each entry removed, so a time
                // matching nothing in the list shows no toast.
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            }
        }
        kaoqinAdapter.notifyDataSetChanged();
        if (kaoqinLists != null && !kaoqinLists.isEmpty()) {
            ly_kaoqin.setVisibility(View.VISIBLE);
        } else {
            ly_kaoqin.setVisibility(View.GONE);
        }
        // Checked last, after the list and section have been updated. If this emptied the final
        // list, the activity finishes.
        DelToast();
    }

    //检查删除
    private void DelJiancha(String time){
        // Same steps as DelKaoqin for the jiancha table, with nine photo slots: file1 to file3,
        // baojieFile, and baojieFile1 to baojieFile5.
        DbHelper.delete(this, "jiancha", "time=?", new String[]{time + ""});
        for (int i = 0; i < jianchaLists.size(); i++) {
            if (time.equals(jianchaLists.get(i).get("time"))) {
                //删除图片
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file1")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("file1")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file2")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("file2")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file3")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("file3")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile1")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile1")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile2")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile2")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile3")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile3")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile4")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile4")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile5")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile5")));
                }
                jianchaLists.remove(i);
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            }
        }
        jianchaAdapter.notifyDataSetChanged();
        if (jianchaLists != null && !jianchaLists.isEmpty()) {
            ly_jiancha.setVisibility(View.VISIBLE);
        } else {
            ly_jiancha.setVisibility(View.GONE);
        }
        DelToast();
    }

    //作业删除
    private void DelZuoye(String time){
        // Same steps as DelKaoqin for the zuoye table, with three photo slots.
        DbHelper.delete(this, "zuoye", "time=?", new String[]{time + ""});
        for (int i = 0; i < zuoyeLists.size(); i++) {
            if (time.equals(zuoyeLists.get(i).get("time"))) {
                //删除图片
                if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file1")))) {
                    deleteImage(String.valueOf(zuoyeLists.get(i).get("file1")));
                }
                if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file2")))) {
                    deleteImage(String.valueOf(zuoyeLists.get(i).get("file2")));
                }
                if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file3")))) {
                    deleteImage(String.valueOf(zuoyeLists.get(i).get("file3")));
                }
                zuoyeLists.remove(i);
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
            }
        }
        zuoyeAdapter.notifyDataSetChanged();
        if (zuoyeLists != null && !zuoyeLists.isEmpty()) {
            ly_zuoye.setVisibility(View.VISIBLE);
        } else {
            ly_zuoye.setVisibility(View.GONE);
        }
        DelToast();
    }

    //如果没有待上传内容，点击删除，回到主界面
    private void DelToast(){
        // Finishes only when all three lists are empty. Only the three delete methods call this;
        // an upload that empties the lists leaves the screen open unless getTotal closes it.
        if (kaoqinLists.size() == 0 && jianchaLists.size() == 0 && zuoyeLists.size() == 0) {
            finish();
        }
    }

    /**
     * Creates the three lists and their adapters once per activity. loadInfo, the reply handlers
     * and the delete methods all change these same list objects in place.
     */
    private void initUI() {
        // requestLinear is the loading overlay that every sender shows and every reply handler
        // hides.
        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);

        ly_kaoqin = (LinearLayout) findViewById(R.id.ly_kaoqin);
        list_kaoqin = (ListView4ScrollView) findViewById(R.id.list_kaoqin);
        // Each adapter is built over an empty list. loadInfo fills the list later and then calls
        // notifyDataSetChanged.
        kaoqinLists = new ArrayList<Map<String, Object>>();
        kaoqinAdapter = new UpkaoqinAdapter(this, kaoqinLists);

        ly_jiancha = (LinearLayout) findViewById(R.id.ly_jiancha);
        list_jiancha = (ListView4ScrollView) findViewById(R.id.list_jiancha);
        jianchaLists = new ArrayList<Map<String, Object>>();
        jianchaAdapter = new UpJianchaAdapter(this, jianchaLists);

        ly_zuoye = (LinearLayout) findViewById(R.id.ly_zuoye);
        list_zuoye = (ListView4ScrollView) findViewById(R.id.list_zuoye);
        zuoyeLists = new ArrayList<Map<String, Object>>();
        zuoyeAdapter = new UpzuoyeAdapter(this, zuoyeLists);


        // The click listener is attached in event, which onCreate calls after loadInfo.
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }


    // 返回按钮监听
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Finishes without touching stored records or requests still in flight.
            finish();
        }
    };


    /**
     * 请求错误提醒
     * @param errorNum   请求错误原因
     * @param eroorMessage  提醒消息
     */
    public void alarmError(int errorNum,String eroorMessage){
        // Only two error codes produce a dialog. Code 3 shows the message with a confirm button
        // that just dismisses it. Code 4 shows it and, on confirm, opens LoginActivity. Any other
        // errorNum shows nothing, including the 0 that Bundle.getInt returns for a missing key,
        // and the record stays listed.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(UploadMainActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(eroorMessage);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            // A new dialog replaces the field's previous value. The confirm listener reads the
            // field when it is clicked.
            selfOnlyDialog = new SelfOnlyDialog(UploadMainActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(eroorMessage);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // 跳转至登录页面
                    Intent intent = new Intent(UploadMainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }

    }


    /**
     * 删除已上传的考勤记录及本地图片
     */
    private void  delay() {
        // Called from KQhandler after a successful single upload. It deletes by oneStr, the time
        // of the latest single send that passed the double-click guard. Photos are deleted before
        // the entry is removed from the list.
        DbHelper.delete(UploadMainActivity.this,"kaoqin","time=?", new String[]{oneStr});
        for (int i = 0; i < kaoqinLists.size(); i++) {
            if (oneStr.equals(kaoqinLists.get(i).get("time"))) {
                //删除图片
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file1")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file1")));
                }
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file2")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file2")));
                }
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file3")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file3")));
                }
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file4")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file4")));
                }
                if (fileIsExists(String.valueOf(kaoqinLists.get(i).get("file5")))) {
                    deleteImage(String.valueOf(kaoqinLists.get(i).get("file5")));
                }

                // The list entry is removed after its photos, because the photo paths are read
                // from the same map.
                kaoqinLists.remove(i);
            }
        }
    }

    // 删除已上传的检查记录及本地图片
    private void delay2() {
        // Called from handlerAdd. It deletes the jiancha row keyed by oneStr, then all nine photo
        // slots of the matching entry, then the entry.
        DbHelper.delete(UploadMainActivity.this,"jiancha","time=?", new String[]{oneStr});
        for (int i = 0; i < jianchaLists.size(); i++) {
            if (oneStr.equals(jianchaLists.get(i).get("time"))) {
                //删除图片
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file1")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("file1")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file2")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("file2")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("file3")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("file3")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile1")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile1")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile2")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile2")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile3")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile3")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile4")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile4")));
                }
                if (fileIsExists(String.valueOf(jianchaLists.get(i).get("baojieFile5")))) {
                    deleteImage(String.valueOf(jianchaLists.get(i).get("baojieFile5")));
                }

                jianchaLists.remove(i);
            }
        }
    }

    // 删除已上传的作业记录及本地图片
    private void  delay3() {
        // Called from ZYhandler. It deletes the zuoye row keyed by oneStr, then the three photo
        // slots of the matching entry, then the entry.
        DbHelper.delete(UploadMainActivity.this, "zuoye", "time=?", new String[]{oneStr});
        for (int i = 0; i < zuoyeLists.size(); i++) {
            if (oneStr.equals(zuoyeLists.get(i).get("time"))) {
                //删除图片
                if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file1")))) {
                    deleteImage(String.valueOf(zuoyeLists.get(i).get("file1")));
                }
                if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file2")))) {
                    deleteImage(String.valueOf(zuoyeLists.get(i).get("file2")));
                }
                if (fileIsExists(String.valueOf(zuoyeLists.get(i).get("file3")))) {
                    deleteImage(String.valueOf(zuoyeLists.get(i).get("file3")));
                }
                zuoyeLists.remove(i);
            }
        }
    }
    /**
     * 判断文件是否存在
     *
     * @param file
     * @return
     */

    public boolean fileIsExists(String file) {

        // Returns true only when a File built from the path reports that it exists. Every caller
        // uses this as the gate for attaching or deleting a photo.
        try {
            // new File(null) throws a NullPointerException, which the catch turns into false. The
            // text "null", produced from a null map value, is treated as a relative file name like
            // any other path.
            File f = new File(file);
            if (!f.exists()) {

                return false;

            }

        } catch (Exception e) {
            return false;
        }
        return true;

    }


    /**
     * Tries to remove the photo through the MediaStore image table first, and deletes the file
     * directly only when no indexed row has that exact path. It returns true when exactly one
     * MediaStore row was deleted or File.delete succeeded. Every caller ignores the result and
     * calls this only after fileIsExists has returned true.
     */
    private boolean deleteImage(String fileDir){
        boolean delete = false;
        ContentResolver mContentResolver = getContentResolver();
        // Only the external image collection is searched, so a photo indexed anywhere else falls
        // through to the direct file delete.
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String [] projection = {MediaStore.Images.Media._ID};
        // Matches the DATA column against the exact path string. Only _ID is projected, which is
        // why column 0 is read below.
        Cursor cursor = MediaStore.Images.Media.query(mContentResolver , uri , projection, MediaStore.Images.Media.DATA+ "=?" , new String[]{fileDir} , null);
        // Only the first matching row is used. A null cursor or no match falls through to deleting
        // the file directly.
        if(cursor != null && cursor.moveToFirst()){
            long id = cursor.getLong(0);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int count = getContentResolver().delete(deleteUri , null, null);
            // Any count other than 1 reports false, and the direct file delete is not tried in
            // that case.
            if(count == 1){
                delete = true;
            }else {
                delete = false;
            }
        }else {
            // Fallback for files that are not indexed. File.delete returns false if the path
            // cannot be removed.
            File file = new File(fileDir);
            delete = file.delete();
        }
        return delete;
    }

}
