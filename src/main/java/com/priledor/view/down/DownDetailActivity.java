/*
 * Displays one report item received as the serializable extra "oneItem": its title, its month, and
 * three optional sub-lists, each shown only when it has entries. The download button names the
 * file title plus month plus ".pdf". downFile then fetches the item's file URL on a background
 * thread and writes it under the external storage directory in "ChiDao". The outcome is posted to
 * updateHandler1 on the main thread. On success it reports the download with GET "/addDownload"
 * and opens a share chooser for the file. Failures of that report reach alarmError through
 * handlerAdd. The click handler sets mFileName and fileName, which the thread and updateHandler1
 * read later.
 */
package com.priledor.view.down;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.ManyiduItem;
import com.belrara.model.TotalItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The three adapters wrap list fields that are created once and then refilled in place.
 */
public class DownDetailActivity extends Activity {
    private TextView tv_title;
    private TextView tv_time;
    private ListView4ScrollView jc_listview;
    private List<TotalItem> jianchaList;
    private JianchaAdapter jianchaAdapter;
    private ListView4ScrollView ts_listview;
    private List<TotalItem> tousuList;
    private TousuAdapter tousuAdapter;
    private ListView4ScrollView zxzybb_listview;
    private List<TotalItem> baobeiList;
    private ZXZYBBAdapter zxzybbAdapter;
    private LinearLayout btn_down;

    private TextView topTitle;
    private RadioButton backButton;
    private ManyiduItem oneItem;
    private String fileName;
    private SelfOnlyDialog selfOnlyDialog;

    //要下载的文件名
    private String mFileName = "";
    private String mSuffix = ".pdf";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with ExitApp so the activity can be closed along with the others when the app
        // exits.
        ExitApp.getInstance().addActivity(this);//退出时使用,可清除该界面
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.down_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
        //返回键
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
        topTitle.setText("项目报告");



        // initUI must run first, because loadInfo writes into the views, lists and adapters that
        // initUI creates.
        initUI();

        loadInfo();
        initClickListener();
    }


    /**
     * 点击事件的集合
     */
    private void initClickListener() {

        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title "Report" and month "May" give mFileName "ReportMay" and fileName
                // "ReportMay.pdf". updateHandler1 rebuilds the same path from mFileName and
                // mSuffix.
                mFileName = oneItem.getTitle()+oneItem.getMonth();
                fileName = mFileName+mSuffix;
                //下载文件
                downFile(oneItem.getFileUrl(),fileName);
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadInfo() {
        // Without extras the activity closes. With extras, "oneItem" must be present, since its
        // getters are called right away.
        if(getIntent().getExtras() == null){
            this.finish();
            return;
        }
        oneItem = (ManyiduItem) getIntent().getSerializableExtra("oneItem");
        tv_title.setText(oneItem.getTitle());
        tv_time.setText(oneItem.getMonth());


        // The lists are non-null after initUI; clearing them lets a repeated load replace rather
        // than append.
        if (jianchaList != null) {
            jianchaList.clear();
        }
        // A null or empty sub-list hides its list view. The two blocks below follow the same
        // pattern for complaints and filings.
        if (oneItem.getJianchaList() != null && !oneItem.getJianchaList().isEmpty()) {
            jc_listview.setVisibility(View.VISIBLE);
            jianchaList.addAll(oneItem.getJianchaList());
            jc_listview.setAdapter(jianchaAdapter);
            jianchaAdapter.notifyDataSetChanged();
        }else{
            jc_listview.setVisibility(View.GONE);
         }

        if (tousuList != null) {
            tousuList.clear();
        }
        if (oneItem.getTousuList() != null && !oneItem.getTousuList().isEmpty()) {
            ts_listview.setVisibility(View.VISIBLE);
            tousuList.addAll(oneItem.getTousuList());
            ts_listview.setAdapter(tousuAdapter);
            tousuAdapter.notifyDataSetChanged();
        }else{
            ts_listview.setVisibility(View.GONE);
         }


        if (baobeiList != null) {
            baobeiList.clear();
        }
        if (oneItem.getBaobeiList() != null && !oneItem.getBaobeiList().isEmpty()) {
            zxzybb_listview.setVisibility(View.VISIBLE);
            baobeiList.addAll(oneItem.getBaobeiList());
            zxzybb_listview.setAdapter(zxzybbAdapter);
            zxzybbAdapter.notifyDataSetChanged();
        }else{
            zxzybb_listview.setVisibility(View.GONE);
         }

    }

    /**
     * 初始化布局 + adapter
     */
    private void initUI() {
        tv_title = findViewById(R.id.tv_title);
        tv_time = findViewById(R.id.tv_time);
        jc_listview = findViewById(R.id.jc_listview);
        jianchaList = new ArrayList<>();
        jianchaAdapter = new JianchaAdapter(this, jianchaList);

        ts_listview = findViewById(R.id.ts_listview);
        tousuList = new ArrayList<>();
        tousuAdapter = new TousuAdapter(this, tousuList);


        zxzybb_listview = findViewById(R.id.zxzybb_listview);
        baobeiList = new ArrayList<>();
        zxzybbAdapter = new ZXZYBBAdapter(this, baobeiList);

        btn_down = findViewById(R.id.btn_down);


    }

    /**
     * 返回键按下，结束activity
     *
     * @param keyCode
     * @param event
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                this.finish();
                break;
        }
        return false;
    }

    /**
     * 设置返回监听事件
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * Runs off the main thread, so it never touches views and reports only through updateHandler1.
     * The name parameter is only echoed back in the success message, while the path is built from
     * the fileName field.
     */
    private void downFile(final String url,final String name) {
        new Thread() {
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    int status = response.getStatusLine().getStatusCode();
                    // A non-2xx status is turned into an exception, so it takes the same error
                    // path as network failures.
                    if (status < 200 || status >= 300) {
                        throw new IOException("HTTP status " + status);
                    }
                    InputStream is = response.getEntity().getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is != null) {
                        // The parent directory is created if missing, and then its "ChiDao"
                        // subfolder with any missing parents.
                        File mediaFile = new File(Environment.getExternalStorageDirectory().getPath());
                        if (!mediaFile.exists()) {
                            mediaFile.mkdir();
                        }
                        File ChiDaoFile = new File(Environment.getExternalStorageDirectory().getPath()+"/ChiDao");
                        if (!ChiDaoFile.exists()) {
                            ChiDaoFile.mkdirs();
                        }

                        File f = new File(ChiDaoFile+"/"+fileName);
                        // The canonical path must stay inside the ChiDao folder. A title
                        // containing "../" resolves elsewhere and is rejected before any file is
                        // created.
                        if (!f.getCanonicalPath().startsWith(ChiDaoFile.getCanonicalPath() + File.separator)) {
                            is.close();
                            throw new IOException("Invalid file name: " + fileName);
                        }
                        fileOutputStream = new FileOutputStream(f);

                        // Copies the body in chunks of up to 1024 bytes until read returns -1 at
                        // end of stream.
                        byte[] buf = new byte[1024];
                        int ch;
                        BufferedInputStream bis = new BufferedInputStream(is);
                        response.getEntity().getContentLength();
                        while ((ch = is.read(buf)) != -1) {
                            fileOutputStream.write(buf, 0, ch);
                        }
                        fileOutputStream.close();//关闭文件流
                        bis.close();//关闭文件流

                        is.close();
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    // The success message carries only "name" and no "error" key, which sends
                    // updateHandler1 down its success branch.
                    Message message = updateHandler1.obtainMessage();
		            Bundle bundle = new Bundle();
		            bundle.putString("name", name);
		            message.setData(bundle);
                    message.sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
 		            Message message = updateHandler1.obtainMessage();
		            Bundle bundle = new Bundle();
		            // The exception message is passed as "error" for updateHandler1 to test.
		            bundle.putString("error", e.getMessage());
		            message.setData(bundle);
                    message.sendToTarget();
                }
            }
        }.start();
    }





    /**
     * 下载完成后记录下载并分享文件
     */
    private Handler updateHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            String error = msg.getData().getString("error");

            // A non-empty error ends handling silently; no dialog or toast is shown.
            if( error!=null && error.length()>0) {
                return;
            }else{

                Map<String, String> params = new HashMap<>();
                // The item's id is turned into a string, since the request parameters are string
                // pairs.
                params.put("dataId", oneItem.getDataId() + "");
                AsyncHttpHelper<Empty_> addDownload = new AsyncHttpHelper<>(DownDetailActivity.this, handlerAdd, "/addDownload",
                        Empty_.class, params);
                addDownload.doGet();


                File ChiDaoFile = new File(Environment.getExternalStorageDirectory().getPath()+"/ChiDao");
                Uri.fromFile(new File(ChiDaoFile+"/"+mFileName+mSuffix));


                File path = ChiDaoFile;

                // 得到该文件的uri
                Uri u = FileProvider.getUriForFile(DownDetailActivity.this, "com.jieguanyi.fileprovider", new File(path+"/"+mFileName+mSuffix));
                Intent call = new Intent();
                call.setAction(Intent.ACTION_SEND); // 设置Action（动作）
                call.putExtra(Intent.EXTRA_STREAM, u); // 附加文件的信息
                // A wildcard MIME type lets any app that accepts shared streams appear in the
                // chooser.
                call.setType("*/*"); // 设置数据类型
                Intent chooser = Intent.createChooser(call, "分享到："); // 设置对话框的标题
                startActivity(chooser);



            }
        }
    };


    /**
     * Only failure is acted on here; a successful download report needs no further step.
     */
    private Handler handlerAdd = new Handler() {
        public void handleMessage (Message msg) {//处理消息
            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");
            if(result == null){
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum,error);//提示错误
                return;
            }
        }
    };



    /**
     * 提示错误信息
     * @param type
     * @param error
     */
    public void alarmError(int type,String error) {
        // Same two cases as before: type 3 is a dismiss-only dialog, and type 4 opens
        // LoginActivity after the user confirms. Other types show nothing.
        if(type == 3){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(error);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if(type == 4){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(error);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(DownDetailActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }




}
