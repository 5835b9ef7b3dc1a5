/*
 * Shows the details of one training item and lets the user open, play, download or share its
 * attached file, or start a related exam. onCreate reads dataId and type from the launching Intent
 * and binds the views; onResume then calls getData, whose reply arrives in the Handler field and
 * redraws the whole screen. The fields filled there (fileName, fileUrl, fileType, mSuffix,
 * shareTips, kaoJuanId) are what the click listeners later use. downFile fetches a file on a
 * background thread into a folder on external storage and posts to updateHandler1. That handler
 * then either opens a share chooser or opens the file in LookFileWebActivity, choosing by the
 * isShare flag the clicked control set just before.
 */
package com.priledor.view.train;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.control.diy.DeleteFile;
import com.control.diy.DownloadDialog;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.TrainDetailList;
import com.belrara.model.TrainItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.LookFileWebActivity;
import com.rentarex.supports.AsyncHttpHelper;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class TrainDetailsActivity extends Activity{

    private RadioButton backButton;
    private TextView topTitle;
    private LinearLayout loadImgLinear;

    private ImageView img_Ttype;
    private TextView tv_name;
    private TextView tv_str;
    private TextView tv_desc;

    private FrameLayout ly_video;
    private ImageView img_fileImg;

    private LinearLayout ly_fileType;
    private ImageView img_type;
    private TextView tv_fileName;
    private TextView btn_look;
    private LinearLayout btn_down;

    private LinearLayout ly_watch;
    private ListView4ScrollView lv_watch;
    /**
     * Created once in initUI and handed to the adapter; the response handler clears and refills
     * this same instance, so the adapter always sees the current rows.
     */
    private TraindWatchAdapter watchAdapter;
    private List<TrainItem> watchList;

    private LinearLayout ly_kaoJuanName;
    private TextView tv_kaoJuanName;
    private TextView btn_go;

    private View xian_kaoshi;
    private LinearLayout ly_title_my;
    private LinearLayout ly_kaoJuanName_my;
    private TextView btn_kaoshi_go;

    private LinearLayout ly_my;
    private ListView4ScrollView lv_my;
    /**
     * Both adapters wrap the same myList; the response handler picks one by type, so refilling the
     * list updates whichever is attached.
     */
    private ExamRecordAdapter myAdapter;
    private ExamRecordGoAdapter mygoAdapter;
    private List<TrainItem> myList;

    private LinearLayout ly_title_other;
    private LinearLayout ly_other;
    private ListView4ScrollView lv_other;
    private ExamRecordAdapter otherAdapter;
    private List<TrainItem> otherList;

    /**
     * Set only when a response reports getHasKaoJuan()==1; otherwise it keeps its previous value,
     * starting at 0, and btn_go still sends that value.
     */
    private int kaoJuanId=0;

    /**
     * Overwritten in initUI from the Intent, where a missing extra gives 0, not this initializer;
     * 2 selects the exam layout in the response handler and 1 selects the first title text.
     */
    private int type =1;
    private int dataId =0;
    /**
     * Never reassigned in this class, so getData always sends second=0; the request after viewing
     * a file sends -1 on its own.
     */
    private int second =0;
    private String fileName="";//课件文件名称
    private String fileUrl;//课件地址
    private int fileType=0;//课件类型，1为word，2为视频,3为音乐
    /**
     * Written by a click listener just before downFile and read only when updateHandler1 runs, so
     * it decides share (1) or view (0) for the download that just finished.
     */
    private int isShare =1;//1为分享，0为查看
    private String shareTips;
    private String mSuffix;
    /**
     * Set in updateHandler1 after a download: the folder path when sharing, the full file path
     * when viewing. onDestroy passes it to DeleteFile.deleteSingleFile.
     */
    private String filePath$Name;

    @Override
    protected void onResume() {
        super.onResume();
        // The data is fetched on every resume, not once in onCreate, so the screen refreshes after
        // returning from the exam, player or file viewer.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empty until a download has completed, so nothing is passed for deletion if the user
        // never downloaded.
        if (!TextUtils.isEmpty(filePath$Name)){
            DeleteFile.deleteSingleFile(filePath$Name);
        }
    }

    /**
     * Receives the getData reply on the main thread. A null "result" means the request failed, and
     * the "errorNum" and "msg" entries go to alarmError. Otherwise every section is redrawn from
     * the TrainDetailList and its values are cached in the fields.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden first so the loading view also goes away on the error path.
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            TrainDetailList obj = (TrainDetailList)b.getSerializable("result");
            if (null == obj){
                int errorNum = b.getInt("errorNum");
                String error = b.getString("msg");
                alarmError(errorNum,error);
                return;
            }
            tv_name.setText(obj.getName());
            tv_str.setText(obj.getStr());
            tv_desc.setText(obj.getDesc());

            // Both file areas are reset to GONE so a layout from an earlier response cannot
            // linger; the branches below turn on at most one.
            ly_video.setVisibility(View.GONE);
            ly_fileType.setVisibility(View.GONE);
            // For type 2 only the exam icon is shown and the file areas stay hidden whatever
            // getFileType() returns.
            if (type==2){
                img_Ttype.setVisibility(View.VISIBLE);
                Glide.with(TrainDetailsActivity.this).asBitmap().load(R.mipmap.train_exam).into(img_Ttype);
            }else {
                // fileType 0 leaves both file areas hidden. 2 shows the video frame with its cover
                // image, and any other value shows the file row, with 1 getting one icon and label
                // and every other value getting the other.
                if (obj.getFileType()!=0){
                    if (obj.getFileType()==2){
                        //视频
                        ly_video.setVisibility(View.VISIBLE);
                        img_Ttype.setVisibility(View.VISIBLE);
                        Glide.with(TrainDetailsActivity.this).asBitmap().load(R.mipmap.train_video).into(img_Ttype);

                        Glide.with(TrainDetailsActivity.this).load(obj.getFileImg()).into(img_fileImg);
                    }else {
                        ly_fileType.setVisibility(View.VISIBLE);
                        if (obj.getFileType()==1){
                            //word
                            img_Ttype.setVisibility(View.VISIBLE);
                            Glide.with(TrainDetailsActivity.this).asBitmap().load(R.mipmap.train_word).into(img_Ttype);

                            btn_look.setText("查看");
                            Glide.with(TrainDetailsActivity.this).asBitmap().load(R.mipmap.train_type).into(img_type);
                        }else {
                            //音乐
                            img_Ttype.setVisibility(View.VISIBLE);
                            Glide.with(TrainDetailsActivity.this).asBitmap().load(R.mipmap.train_music).into(img_Ttype);

                            btn_look.setText("播放");
                            Glide.with(TrainDetailsActivity.this).asBitmap().load(R.mipmap.train_mp3).into(img_type);
                        }
                        // The name and suffix are wrapped in <u> and parsed as HTML to underline
                        // them; the ly_fileType listener later reads this text back as the
                        // download name, e.g. "guide" and "pdf" become "guide.pdf".
                        tv_fileName.setText(Html.fromHtml("<u>"+obj.getFileName()+"."+obj.getFileSuffix()+"</u>"));
                    }
                }
            }
            // Cached for the click listeners, which run later and read these fields instead of the
            // response object.
            fileName = obj.getFileName();
            fileUrl = obj.getFileUrl();
            fileType = obj.getFileType();
            mSuffix = obj.getFileSuffix();
            shareTips = obj.getShareTips();
            // The download/share button is shown only when getIsAllowShare() is exactly 1.
            if (obj.getIsAllowShare()==1){
                btn_down.setVisibility(View.VISIBLE);
            }else {
                btn_down.setVisibility(View.GONE);
            }

            // Each section follows the same steps: clear the shared list, refill it only if the
            // response list is non-null and non-empty, and hide the section otherwise, so an empty
            // reply removes old rows.
            if (null != watchList){
                watchList.clear();
            }
            if (obj.getWatchList()!=null && obj.getWatchList().size()>0){
                ly_watch.setVisibility(View.VISIBLE);
                watchList.addAll(obj.getWatchList());
                lv_watch.setAdapter(watchAdapter);
                watchAdapter.notifyDataSetChanged();
            }else {
                ly_watch.setVisibility(View.GONE);
            }
            // The related-exam row appears only when getHasKaoJuan()==1; its id is stored for
            // btn_go.
            if (obj.getHasKaoJuan()==1){
                ly_kaoJuanName.setVisibility(View.VISIBLE);
                tv_kaoJuanName.setText("关联试卷："+obj.getKaoJuanName());
                kaoJuanId = obj.getKaoJuanId();
            }else {
                ly_kaoJuanName.setVisibility(View.GONE);
            }

            if (null != myList){
                myList.clear();
            }
            if (obj.getMyList()!=null && obj.getMyList().size()>0){
                ly_my.setVisibility(View.VISIBLE);
                myList.addAll(obj.getMyList());
                // Type 2 attaches the adapter whose rows are tapped to open ExamDetailsActivity
                // (see the lv_my listener); other types use the plain record adapter.
                if (type==2){
                    lv_my.setAdapter(mygoAdapter);
                    mygoAdapter.notifyDataSetChanged();
                }else {
                    lv_my.setAdapter(myAdapter);
                    myAdapter.notifyDataSetChanged();
                }
            }else {
                ly_my.setVisibility(View.GONE);
            }

            if (null != otherList){
                otherList.clear();
            }
            if (obj.getOtherList()!=null && obj.getOtherList().size()>0){
                ly_other.setVisibility(View.VISIBLE);
                otherList.addAll(obj.getOtherList());
                lv_other.setAdapter(otherAdapter);
                otherAdapter.notifyDataSetChanged();
            }else {
                ly_other.setVisibility(View.GONE);
            }

            // This pass runs last and overrides earlier visibility. For type 2 ly_my is forced
            // visible even when myList was empty, the exam button and divider are shown, and the
            // "my" title is hidden; other types get the opposite.
            if (type==2){
                ly_my.setVisibility(View.VISIBLE);
                btn_kaoshi_go.setVisibility(View.VISIBLE);
                ly_title_my.setVisibility(View.GONE);
                ly_title_other.setVisibility(View.VISIBLE);
                xian_kaoshi.setVisibility(View.VISIBLE);
                lv_my.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                xian_kaoshi.setVisibility(View.GONE);
                btn_kaoshi_go.setVisibility(View.GONE);
                ly_title_my.setVisibility(View.VISIBLE);
                ly_title_other.setVisibility(View.VISIBLE);
                lv_my.setBackground(getResources().getDrawable(R.drawable.bg_shape_whit_0dp));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
        // the custom title layout to be installed.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_train_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);
        // The back button lives in the custom title layout, so it is found through the window.
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        // initUI must run first, because it reads the Intent extras and binds the views that
        // initClick attaches listeners to.
        initUI();
        initClick();
    }

    /**
     * Shows the loading view and issues the GET for the current type and dataId. The reply is
     * delivered to the Handler field, which hides the loading view again.
     */
    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);// 显示加载
        Map<String, String> map = new HashMap<>();

        map.put("type", ""+type);
        map.put("dataId", ""+dataId);
        map.put("second", ""+second);
        new AsyncHttpHelper<TrainDetailList>(TrainDetailsActivity.this,
                Handler, "/peixunDetail", TrainDetailList.class, map).doGet();
    }

    private void initClick() {
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty shareTips blocks the download and is shown as a toast instead; only
                // an empty or null value lets it start with isShare=1.
                if (TextUtils.isEmpty(shareTips)){
                    isShare = 1;
                    downFile(fileUrl,fileName+"."+mSuffix);
                }else {
                    Toast.makeText(TrainDetailsActivity.this,shareTips,Toast.LENGTH_SHORT).show();;
                }
            }
        });

        ly_fileType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the coming download as a view, so updateHandler1 opens the file and sends
                // the second=-1 request.
                isShare  = 0;
                // For fileType 3 nothing is downloaded: the URL is handed to VideoPlayActivity to
                // stream, as the video frame below also does.
                if (fileType==3){
                    //音乐
                    VideoPlayActivity.actionStart(TrainDetailsActivity.this,fileUrl,dataId,type);
                }else {
                    downFile(fileUrl,tv_fileName.getText().toString().trim());
                }
            }
        });

        ly_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayActivity.actionStart(TrainDetailsActivity.this,fileUrl,dataId,type);
            }
        });

        // The two exam buttons both open ExamingActivity with planId 0 and isShow 0; this one
        // sends the related kaoJuanId, the other sends this item's own dataId.
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrainDetailsActivity.this, ExamingActivity.class);
                intent.putExtra("dataId", kaoJuanId);
                intent.putExtra("planId", 0);
                intent.putExtra("isShow", 0);
                startActivity(intent);
            }
        });

        btn_kaoshi_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TrainDetailsActivity.this, ExamingActivity.class);
                intent.putExtra("dataId", dataId);
                intent.putExtra("planId", 0);
                intent.putExtra("isShow", 0);
                startActivity(intent);
            }
        });

        lv_my.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row taps do nothing unless type is 2; then the tapped record's dataId opens
                // ExamDetailsActivity.
                if (type==2){
                    Intent intent = new Intent(TrainDetailsActivity.this, ExamDetailsActivity.class);
                    intent.putExtra("dataId", myList.get(i).getDataId());
                    startActivity(intent);
                }
            }
        });
    }

    private void initUI() {

        // Without extras there is no dataId or type to load, so the activity closes.
        if(getIntent().getExtras() == null) {
            finish();
            return;
        }
        dataId = getIntent().getExtras().getInt("dataId",0);
        // A missing "type" extra gives 0, which later takes the non-exam branches and the second
        // title.
        type = getIntent().getExtras().getInt("type",0);

        topTitle = (TextView)getWindow().findViewById(R.id.top_title);
        loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);

        img_Ttype = (ImageView) this.findViewById(R.id.img_Ttype);
        tv_name = (TextView) this.findViewById(R.id.tv_name);
        tv_str = (TextView) this.findViewById(R.id.tv_str);
        tv_desc = (TextView) this.findViewById(R.id.tv_desc);


        ly_video = (FrameLayout) this.findViewById(R.id.ly_video);
        img_fileImg = (ImageView) this.findViewById(R.id.img_fileImg);


        ly_fileType = (LinearLayout) this.findViewById(R.id.ly_fileType);
        img_type = (ImageView) this.findViewById(R.id.img_type);
        tv_fileName = (TextView) this.findViewById(R.id.tv_fileName);
        btn_look = (TextView) this.findViewById(R.id.btn_look);
        btn_down = (LinearLayout)findViewById(R.id.btn_down);

        ly_watch = (LinearLayout) this.findViewById(R.id.ly_watch);
        lv_watch = (ListView4ScrollView)findViewById(R.id.lv_watch);
        watchList=new ArrayList<>();
        watchAdapter = new TraindWatchAdapter(TrainDetailsActivity.this, watchList);
        ly_kaoJuanName = (LinearLayout) this.findViewById(R.id.ly_kaoJuanName);
        tv_kaoJuanName = (TextView) this.findViewById(R.id.tv_kaoJuanName);
        btn_go = (TextView) this.findViewById(R.id.btn_go);

        xian_kaoshi = this.findViewById(R.id.xian_kaoshi);
        ly_title_my = (LinearLayout) this.findViewById(R.id.ly_title_my);
        ly_kaoJuanName_my = (LinearLayout) this.findViewById(R.id.ly_kaoJuanName_my);
        btn_kaoshi_go = (TextView)findViewById(R.id.btn_kaoshi_go);
        ly_my = (LinearLayout) this.findViewById(R.id.ly_my);
        lv_my = (ListView4ScrollView)findViewById(R.id.lv_my);
        myList=new ArrayList<>();
        myAdapter = new ExamRecordAdapter(TrainDetailsActivity.this, myList);
        mygoAdapter = new ExamRecordGoAdapter(TrainDetailsActivity.this, myList);



        ly_title_other = (LinearLayout) this.findViewById(R.id.ly_title_other);
        ly_other = (LinearLayout) this.findViewById(R.id.ly_other);
        lv_other = (ListView4ScrollView)findViewById(R.id.lv_other);
        otherList=new ArrayList<>();
        otherAdapter = new ExamRecordAdapter(TrainDetailsActivity.this, otherList);

        if (type==1){
            topTitle.setText("课程详情");
        }else {
            topTitle.setText("考试记录");
        }
        // Lets a long description scroll inside its own TextView.
        tv_desc.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    /**
     * Attached to the title-bar back button; it only finishes the activity.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TrainDetailsActivity.this.finish();
        }
    };

    /**
     * Only error types 3 and 4 show a dialog: 3 just dismisses, 4 dismisses and then opens
     * LoginActivity. Any other value shows nothing.
     */
    public void alarmError(int errorType,String msg){
        if(errorType == 3){
            final SelfOnlyDialog del = new SelfOnlyDialog(this);
            del.setTitle(" ");
            del.setMessage(msg);
            del.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    del.dismiss();
                }
            });
            del.show();
        }else if(errorType == 4){
            final SelfOnlyDialog del = new SelfOnlyDialog(this);
            del.setMessage(msg);
            del.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    del.dismiss();
                    //跳转到登陆页面
                    Intent intent = new Intent(TrainDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            del.show();
        }
    }

    /**
     * Handles the reply to the second=-1 request sent after a file is viewed; only a failure is
     * acted on, through alarmError, and a successful Empty_ result is ignored.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            Empty_ obj = (Empty_)b.getSerializable("result");
            if (null == obj){
                int errorNum = b.getInt("errorNum");
                String error = b.getString("msg");
                alarmError(errorNum,error);
                return;
            }
        }
    };

    /**
     * Builds dir/name and compares canonical paths, so ".." or similar parts cannot leave dir.
     * Example: "a/../b.doc" resolves to dir/b.doc and is accepted, while "../b.doc" falls outside
     * dir's path plus separator and throws IOException.
     */
    private static File resolveInside(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    DownloadDialog pd;
    /**
     * Shows a DownloadDialog, then streams the URL on a new thread into the "ChiDao" folder under
     * external storage. Success or failure is reported by a message to updateHandler1, which runs
     * on the main thread where the activity's handlers were created.
     */
    private void downFile(final String url, final String name){
        pd = new DownloadDialog(this);
        pd.show();
        new Thread(){
            @Override
            public void run() {
                HttpClient client = new DefaultHttpClient();
                HttpGet get = new HttpGet(url);
                HttpResponse response;
                try {
                    response = client.execute(get);
                    HttpEntity entity = response.getEntity();
                    InputStream is = entity.getContent();
                    FileOutputStream fileOutputStream = null;
                    if (is!=null){
                        // Both the storage root and the "ChiDao" folder are created if missing
                        // before the output file is opened.
                        File file = new File(Environment.getExternalStorageDirectory().getPath());
                        if (!file.exists()){
                            file.mkdir();
                        }
                        File file1 = new File(Environment.getExternalStorageDirectory().getPath()+"/ChiDao");
                        if (!file1.exists()){
                            file1.mkdirs();
                        }

                        // The saved file is named from the cached fileName and mSuffix fields, not
                        // from the name argument; the same pair is used again in updateHandler1 to
                        // find the file.
                        File file2 = resolveInside(file1, fileName+"."+mSuffix);

                        fileOutputStream = new FileOutputStream(file2);
                        BufferedInputStream bis = new BufferedInputStream(is);

                        // Progress is counted in whole megabytes by integer division. Example: a
                        // 3,145,728-byte body gives a max of 3, and the bar steps to 1 only after
                        // 1,048,576 bytes have been written.
                        int mb = (int)response.getEntity().getContentLength();
                        pd.setMax(mb/1024/1024);
                        byte[] buffer = new byte[1024];
                        int len = 0;
                        int currentSize = 0;
                        while ((len=is.read(buffer))!=-1){
                            fileOutputStream.write(buffer,0,len);
                            currentSize+=len;
                            pd.setProgress(currentSize/1024/1024);
                        }
                        fileOutputStream.close();
                        bis.close();
                        is.close();
                        pd.dismiss();
                    }
                    fileOutputStream.flush();
                    if (fileOutputStream!=null){
                        fileOutputStream.close();
                    }
                    // The success message carries "name" but no "error" entry, which is what
                    // updateHandler1 checks to go on.
                    Message msg=updateHandler1.obtainMessage();
                    Bundle b=new Bundle();
                    b.putString("name", name);
                    msg.setData(b);
                    msg.sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();

                    // Any exception, including the IOException from resolveInside, is reported
                    // under "error" so updateHandler1 stops after closing the dialog.
                    Message msg=updateHandler1.obtainMessage();
                    Bundle b=new Bundle();
                    b.putString("error", e.getMessage());
                    msg.setData(b);
                    msg.sendToTarget();
                }
            }
        }.start();

    }

    /**
     * Runs on the main thread after each download. It closes the dialog, returns on a non-empty
     * "error", and otherwise acts on isShare.
     */
    private Handler updateHandler1 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (pd != null) {
                pd.dismiss();
            }
            String error=msg.getData().getString("error");
            if(error!=null && error.length()>0){
                return;
            }
            // After a view download, the same endpoint is called with second=-1 and the reply goes
            // to handlerAdd instead of the screen-redrawing handler.
            if (isShare==0){
                Map<String, String> map = new HashMap<>();

                map.put("type", ""+type);
                map.put("dataId", ""+dataId);
                map.put("second", "-1");
                new AsyncHttpHelper<Empty_>(TrainDetailsActivity.this,
                        handlerAdd, "/peixunDetail", Empty_.class, map).doGet();
            }
            if (isShare==1){
                //分享
                String path=Environment.getExternalStorageDirectory().getPath()+"/ChiDao";
                File file = new File(path);
                // On the share path the folder path is stored, not the file path, and that is what
                // onDestroy later passes for deletion.
                filePath$Name = ""+file;
                String filePath = file+"/"+fileName+"."+mSuffix;
                //获取content类型的uri地址，provider在AndroidManifest里配置
                Uri contentUri = FileProvider.getUriForFile(TrainDetailsActivity.this, "com.jieguanyi.fileprovider", new File(filePath));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//临时授权
                intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                intent.setType("*/*");   //所有类型都可分享
                startActivity(Intent.createChooser(intent,"分享到："));
            }else {
                //查看
                String path=Environment.getExternalStorageDirectory().getPath()+"/ChiDao/"+fileName+"."+mSuffix;
                File file = new File(path);
                filePath$Name = ""+file;
                Intent intent = new Intent(TrainDetailsActivity.this, LookFileWebActivity.class);
                intent.putExtra("url", ""+file);
                intent.putExtra("fileName", ""+fileName);
                intent.putExtra("isOpenFile", true);
                startActivity(intent);
            }
        }
    };
}
