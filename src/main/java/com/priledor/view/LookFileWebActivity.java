/*
 * Displays the document named by the url extra, either as a page in an X5 web view or, when
 * isOpenFile is true, as a local file in a TbsReaderView laid over the root layout. initUI reads
 * the extras, sets the title and posts message 1001 with a 500 ms delay, and handler answers that
 * message by loading url in the web view. openFile derives the format from the path through
 * parseName and parseFormat, and opens the file only if the reader accepts that format. The
 * lifecycle methods pass pause and resume on to the web view and release it on destroy.
 */
package com.priledor.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jieguanyi.R;
import com.tencent.smtt.sdk.TbsReaderView;
import com.x5web.TBSWebView;

import java.io.File;

public class LookFileWebActivity extends Activity {

    private String fileName = "";
    private RadioButton backButton;
    private TextView topTitle;
    private TBSWebView x5WebView;
    private String url;
    TbsReaderView tbsReaderView;
    private RelativeLayout rl_root;
    private boolean isOpenFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.act_common_webview);
        //设置自定义标题
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        initUI();
    }

    private void initUI() {
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);  //左侧点击返回按钮
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        rl_root = findViewById(R.id.rl_root);
        x5WebView = findViewById(R.id.x5WebView);
        x5WebView.addJavascriptInterface(new JsObject(), "android");
        url = getIntent().getStringExtra("url");
        fileName = getIntent().getStringExtra("fileName");
        isOpenFile = getIntent().getBooleanExtra("isOpenFile", false);
        topTitle.setText("文档详情");
        handler.sendEmptyMessageDelayed(1001, 500);
        tbsReaderView = new TbsReaderView(this, readerCallback);
        // The reader view is added, filling the root layout, only for a non-empty url with
        // isOpenFile set; in that case url is treated as a file path.
        if (!TextUtils.isEmpty(url) && isOpenFile) {
            handler.removeMessages(10001);
            rl_root.addView(tbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            openFile();
        }
    }

    TbsReaderView.ReaderCallback readerCallback = new TbsReaderView.ReaderCallback() {
        @Override
        public void onCallBackAction(Integer integer, Object o, Object o1) {

        }
    };

    private void openFile() {
        File file = new File(url);
        if (!file.exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", url);
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen receives the file extension and returns whether the reader can show that format.
        // openFile runs only when it returns true, with filePath and tempPath in the bundle.
        boolean b = tbsReaderView.preOpen(parseFormat(parseName(url)), false);
        if (b) {
            tbsReaderView.openFile(bundle);
        }
    }

    /**
     * Returns the text after the last dot, for example pdf from report.v2.pdf. With no dot,
     * lastIndexOf gives -1, so the start index is 0 and the whole name is returned.
     */
    private String parseFormat(String fileName) {
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * Returns the text after the last slash, so /docs/a.docx gives a.docx. A path ending in a
     * slash gives an empty name, which the finally block replaces with the current time in
     * milliseconds. A null url still throws after the finally block runs.
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }


    // 点击返回按钮
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LookFileWebActivity.this.finish();
        }
    };


    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message 1001 is acted on. Returning false lets the Handler's own handleMessage
            // run as well.
            if (msg.what == 1001) {
                x5WebView.loadUrl(url);
            }
            return false;
        }
    });


    @Override
    protected void onResume() {
        super.onResume();
        x5WebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        x5WebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Pending 1001 messages are removed first, so a delayed load cannot reach a web view that
        // is about to be destroyed.
        handler.removeMessages(1001);
        handler = null;
        x5WebView.reload();
        // 退出时清除缓存数据
        x5WebView.clearCache(true);
        x5WebView.clearFormData();
        x5WebView.destroy();
        tbsReaderView.onStop();
        super.onDestroy();
    }

    class JsObject {

        @JavascriptInterface
        public void navigateTo(String to) {

        }
    }


}
