/*
 * Plays a video page in an X5WebView and reports to the server how long the user stayed on it.
 * actionStart packs the URL, dataId and type into the intent, and onCreate reads them back, loads
 * the URL and stamps StartTime once loading has begun. Page script can switch the player between
 * X5 full-screen, standard full-screen, small-window and in-page modes through the object
 * registered as "Android", and each call is moved onto the UI thread. The back key and the
 * title-bar back button both call getTime, which stamps EndTime and sends the elapsed time. The
 * activity closes only when handlerAdd receives the reply.
 */
package com.priledor.view.train;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.DateUtils;
import com.control.diy.X5WebView;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.rentarex.supports.AsyncHttpHelper;
import com.tencent.smtt.sdk.WebChromeClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VideoPlayActivity extends Activity
{
    private RadioButton backButton;                             //返回键

    private X5WebView x5webView;
    /**
     * Taken from the intent extra "videoUrl" and loaded as it is; getStringExtra gives null when
     * the activity was started without that extra.
     */
    private String videoUrl;
    /**
     * Both ids default to 0 when the intent lacks them and are sent back unchanged as request
     * parameters in getTime.
     */
    private int dataId        = 0;                              //data id
    private int type          = 0;                              //type
    /**
     * Both stamps use the "yyyy-MM-dd HH:mm:ss" pattern, so they carry whole seconds only.
     */
    private String StartTime = "";                              //学习开始时间
    private String EndTime   = "";                              //学习结束时间
    /**
     * Difference of the two converted stamps divided by 1000, sent as the "second" parameter.
     */
    private long diff;                                          //学习时间

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // requestWindowFeature above must run before setContentView, and setFeatureInt after it,
        // or the framework rejects the custom title.
        setContentView(R.layout.activity_video_play);

        //重写手机顶部标题栏
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        // The back button lives in the custom title layout, so it is looked up through the window
        // rather than the content view.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("");

        // Order matters: startPlay needs both videoUrl and x5webView set first.
        getIntentData();
        initUI();

        //获取内容
        startPlay(videoUrl);

        // The start stamp is taken after loading has begun, so the measured span includes page
        // load time.
        SimpleDateFormat mTime   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String           nowDate = mTime.format(new Date(System.currentTimeMillis()));
        StartTime = nowDate;
    }

    //启动本界面并传入url
    public static void actionStart(Context context, String videoUrl, int dataId, int type)
    {
        // These extra keys must match the ones read in getIntentData.
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("dataId", dataId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    //获取intent的数据
    private void getIntentData()
    {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        dataId = intent.getIntExtra("dataId", 0);
        type = intent.getIntExtra("type", 0);
    }

    //初始化UI
    private void initUI()
    {
        //构造页面
        x5webView = (X5WebView) findViewById(R.id.x5_webview);

    }

    //播放
    private void startPlay(String videoUrl)
    {
        x5webView.loadUrl(videoUrl);

        //设置背景颜色 透明
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //设置越界滚动模式
        x5webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // A plain WebChromeClient with no overrides is installed on the X5 view.
        x5webView.setWebChromeClient(new WebChromeClient());

        //注册供JS调用的接口，用来监听JS与Java之间的交互；JS回调不在主线程，操作WebView要交给主线程
        x5webView.addJavascriptInterface(new WebViewJavaScriptFunction()
        {
            // Overrides the interface method with an empty body and carries no
            // @JavascriptInterface mark, so page script cannot reach it on platforms that require
            // that annotation.
            @Override
            public void onJsFunctionCalled(String tag)
            {
            }

            // Page script calls this as Android.onX5ButtonClicked(); it and the three handlers
            // below differ only in which mode method they post to the UI thread.
            @JavascriptInterface
            public void onX5ButtonClicked()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        enableX5FullscreenFunc();
                    }
                });
            }

            @JavascriptInterface
            public void onCustomButtonClicked()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        disableX5FullscreenFunc();
                    }
                });
            }

            @JavascriptInterface
            public void onLiteWndButtonClicked()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        enableLiteWndFunc();
                    }
                });
            }

            @JavascriptInterface
            public void onPageVideoClicked()
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        enablePageVideoFunc();
                    }
                });
            }

        }, "Android");
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        // x5webView is null if onCreate stopped before initUI assigned it.
        if (x5webView != null)
        {
            x5webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key triggers the report; the activity is then closed by handlerAdd rather
        // than here.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            //退出即代表结束
            getTime();
        }
        // Returns false for every key, so the key is never reported as handled by this method.
        return false;
    }

    //计算学习时长并提交
    private void getTime()
    {
        // Uses the same pattern as onCreate so that both stamps go through the same conversion.
        SimpleDateFormat mTime   = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String           nowDate = mTime.format(new Date(System.currentTimeMillis()));
        EndTime = nowDate;

        // Worked example: if the two conversions return 181000 and 1000, diff is 180000 / 1000 =
        // 180; integer division drops any remainder below 1000.
        diff = (DateUtils.timeStrToSecond(EndTime) - DateUtils.timeStrToSecond(StartTime)) / 1000;

        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("dataId", "" + dataId);
        map.put("second", "" + diff);
        // Sends the report by GET to /peixunDetail with type, dataId and second, and routes the
        // reply to handlerAdd.
        new AsyncHttpHelper<>(VideoPlayActivity.this, handlerAdd, "/peixunDetail", Empty_.class, map).doGet();
    }

    /**
     * Finishes the activity whether or not a result object came back, so leaving the screen waits
     * on this reply.
     */
    private Handler handlerAdd = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            Bundle bundle = msg.getData();
            Empty_ temp = (Empty_) bundle.getSerializable("result");
            finish();
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Any exception raised during the configuration update is printed and swallowed.
        try
        {
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                //land
            }
            else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            {

            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Title-bar back button; it follows the same path as the hardware back key.
     */
    private View.OnClickListener backPage = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            //退出即代表结束
            getTime();
        }
    };

    /*********************************** x5内核播放 ***********************************/

    //这段内容主要配合我们JS操作播放器的功能。
    private void enableX5FullscreenFunc()
    {
        // When getX5WebViewExtension returns null, nothing happens, not even the toast; the same
        // check guards all four mode methods.
        if (x5webView.getX5WebViewExtension() != null)
        {
            Toast.makeText(this, "开启X5全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);           //true表示标准全屏，false表示X5全屏不设置默认false，
            data.putBoolean("supportLiteWnd", false);               //false：关闭小窗，true：开启小窗不设置默认true，
            data.putInt("DefaultVideoScreen", 2);                   //1：以页面内开始播放，2：以全屏开始播放不设置默认：1
            // setVideoParams applies the three bundle keys; the four mode methods differ only in
            // these values and the toast text.
            x5webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    private void disableX5FullscreenFunc()
    {
        if (x5webView.getX5WebViewExtension() != null)
        {
            Toast.makeText(this, "恢复webkit初始状态", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            // This is the only mode that sets standardFullScreen to true.
            data.putBoolean("standardFullScreen", true);
            data.putBoolean("supportLiteWnd", false);
            data.putInt("DefaultVideoScreen", 2);
            x5webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    private void enableLiteWndFunc()
    {
        if (x5webView.getX5WebViewExtension() != null)
        {
            Toast.makeText(this, "开启小窗模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);           //true表示标准全屏，false表示X5全屏不设置默认false，
            // This is the only mode that turns the small window on.
            data.putBoolean("supportLiteWnd", true);                //false：关闭小窗，true：开启小窗不设置默认true，
            data.putInt("DefaultVideoScreen", 2);                   //1：以页面内开始播放，2：以全屏开始播放不设置默认：1
            x5webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    private void enablePageVideoFunc()
    {
        if (x5webView.getX5WebViewExtension() != null)
        {
            Toast.makeText(this, "页面内全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();
            data.putBoolean("standardFullScreen", false);           //true表示标准全屏，false表示X5全屏不设置默认false，
            data.putBoolean("supportLiteWnd", false);               //false：关闭小窗，true：开启小窗不设置默认true，
            // This is the only mode that starts playback inside the page (1) rather than in full
            // screen (2).
            data.putInt("DefaultVideoScreen", 1);                   //1：以页面内开始播放，2：以全屏开始播放不设置默认：1
            x5webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }
}
