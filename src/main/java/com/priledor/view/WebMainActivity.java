/*
 * Shows a course page in a WebView, loading the "url" intent extra and titling the screen with
 * "name". The activity registers itself with the page's JavaScript as "android". Through it the
 * page can close the screen, open other screens, or request an exam by id. The exam reply arrives
 * on handler, which starts KaoshiAnswer with the first exam's topics. noticehandler shows a
 * loading overlay when loading starts and hides it when progress reaches 100. Fullscreen video is
 * laid over the window decor in landscape by showCustomView, and hideCustomView undoes that when
 * the page or the back key asks.
 */
package com.priledor.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.KaoshiItem;
import com.belrara.model.KaoshiList;
import com.jieguanyi.R;
import com.priledor.view.peixun.HelpAdd;
import com.priledor.view.peixun.KaoshiAnswer;
import com.priledor.view.peixun.PeixunAdd;
import com.priledor.view.xuncha.Zhenggai;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程详情
 */
public class WebMainActivity extends Activity {

	/** 全屏视频布局参数 **/
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	
	
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Static, so all instances share it. It is assigned in onCreate and set to null by onDestroy
	 * of any instance.
	 */
	public static WebView webView;
	private String Url;
	private String name = "";
	private RadioButton backButton;
	private TextView topTitle;
	/**
	 * Saved when the page asks for an exam and read later by handler, because the network reply
	 * comes back asynchronously.
	 */
	private int learningPlaId,courseId;  //业务作用===用于训后测试
	
	/*****  Video播放使用  ********/
	private View customView;
	/**
	 * Both this field and customViewCallback hold values only while customView is non-null, that
	 * is, while video is fullscreen.
	 */
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	
	@SuppressWarnings("unused")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android needs requestWindowFeature before setContentView, and setFeatureInt after it.
		// Changing this order breaks the custom title bar.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.peixun_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		Bundle myBundle = getIntent().getExtras();
		// Without extras there is no URL to load, so the activity finishes before any WebView
		// setup.
		if(myBundle == null){finish();return;}
		Url = myBundle.getString("url");
		name = myBundle.getString("name");
		if (TextUtils.isEmpty(name)) {
			topTitle.setText("课程详情");
		} else {
			topTitle.setText(name);
		}
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		webView = (WebView) findViewById(R.id.webview);
		final WebChromeClient myWebChromeClient = new WebChromeClient();
		WebSettings settings = webView.getSettings();  
		settings.setJavaScriptEnabled(true);
		settings.setUseWideViewPort(true);           
		settings.setAllowFileAccess(true);  
		settings.setSupportZoom(true);           
		settings.setLoadWithOverviewMode(true);
		settings.setPluginState(WebSettings.PluginState.ON);    
		// Every load goes to the network and ignores the cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE );
		webView.setWebChromeClient(myWebChromeClient);
		WebViewClient myWebViewClient1 = new WebViewClient(){
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                    //使用WebView加载显示url  
            		webView.loadUrl(url);
                    //返回true  
                    return true;  
            }  
		};
		// Only methods marked @JavascriptInterface are reachable from the page, for example as
		// window.android.h5CallPeixun().
		webView.addJavascriptInterface(this, "android");
		// Each setWebChromeClient call replaces the one before it, so only the anonymous client
		// set below stays in effect.
		webView.setWebChromeClient(new WebChromeClient());
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new ExampleWebViewClient());
		webView.setWebChromeClient(new WebChromeClient(){  
		  @Override  
		  public void onProgressChanged(WebView view, int newProgress) {  
			  // Message 1 hides the loading overlay. It pairs with message 0, which loadurl sends
			  // before loading.
			  if(newProgress == 100){
				  noticehandler.sendEmptyMessage(1);
			  }
		     super.onProgressChanged(view, newProgress);
		  } 
		  //video全屏播放    
		  @Override
		  public View getVideoLoadingProgressView() { 
			  
              // An empty full-size frame is shown while a video is loading.
              FrameLayout frameLayout = new FrameLayout(WebMainActivity.this); 
              frameLayout.setLayoutParams(new ViewGroup.LayoutParams(  
                      ViewGroup.LayoutParams.MATCH_PARENT,
                      ViewGroup.LayoutParams.MATCH_PARENT));
              return frameLayout; 
           }
          @Override
       public void onHideCustomView() {
              hideCustomView();
           }
          @Override
       public void onShowCustomView(View view, CustomViewCallback callback) {
              showCustomView(view, callback);
           }
		});  
		//加载需要显示的网页
		loadurl(webView,Url,"");
	}

	// 使其全屏的显示
	private void setStatusBarVisibility(boolean visible) {
		// When visible is false, FLAG_FULLSCREEN is set. When it is true, 0 is written under the
		// FLAG_FULLSCREEN mask, which clears the flag.
		int flag =  !visible ?  WindowManager . LayoutParams . FLAG_FULLSCREEN  : 0;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {

		// if a view already exists then immediately terminate the new one
		
        if (customView != null) {
			// Only one fullscreen view can exist at a time, so a second request is closed at once
			// through its own callback.
			callback.onCustomViewHidden();
			return;
		}

		FrameLayout decor = (FrameLayout)getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(WebMainActivity.this);
		// The video goes into a black holder, and the holder goes on top of the decor view,
		// covering the whole window, WebView included.
		fullscreenContainer.addView(view,COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;
		// Landscape is forced here, and hideCustomView sets portrait again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

	}
	
	 @Override
     public boolean onKeyUp(int keyCode, KeyEvent event) {
             // The back key is handled in this order: leave fullscreen video, otherwise go back in
             // the page history, otherwise close the activity. It always returns true, so the back
             // event goes no further.
             if (keyCode == KeyEvent.KEYCODE_BACK) {
                     if (customView != null) {
                             hideCustomView();
                     } else if (webView.canGoBack()){
                             webView.goBack();
                     }else{
                    	 finish();
                     }
                     return true;
             }
             return super.onKeyUp(keyCode, event);
     }
	 
	 //退出满屏播放
	protected void hideCustomView() {
		// This guard makes a repeat call do nothing, so the callback is never told twice and a
		// null container is never removed.
		if (customView == null) {
			return;
		}

		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		// Tells the WebView that fullscreen has ended, so it can take the video back inline.
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams attrs = getWindow().getAttributes();
	    // Clears the fullscreen bit directly on the window attributes, on top of the
	    // setStatusBarVisibility call above.
	    attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    getWindow().setAttributes(attrs);
	    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

	}

	@JavascriptInterface  
    public void h5CallPeixun(){
		finish();
	}
	@JavascriptInterface
	public void h5CallKaoshiDetails(int kaoshiId,int courseId,int learningPlaId) {
		this.courseId = courseId;
		this.learningPlaId = learningPlaId;
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", kaoshiId+"");
		new AsyncHttpHelper<KaoshiList>(WebMainActivity.this, handler,
				"/kaoshiOneQry", KaoshiList.class, params).doGet();
	}
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle extras = msg.getData();

			// The reply Bundle carries the parsed KaoshiList under "result". If that is null, the
			// call failed and "errorNum" and "msg" describe the failure.
			KaoshiList kaoshiList = (KaoshiList) extras.getSerializable("result");
			if (kaoshiList == null) {
				int errorNum = extras.getInt("errorNum");
				String msgInfo = extras.getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}
			List<KaoshiItem> kaoshiGetListx = kaoshiList.getKaoshiList();
			// Only the first exam is used. A null or empty list does nothing and shows no message.
			if (kaoshiGetListx != null && !kaoshiGetListx.isEmpty()) {
				Intent intent = new Intent();
				intent.setClass(WebMainActivity.this, KaoshiAnswer.class);
				intent.putExtra("list", (Serializable)kaoshiGetListx.get(0).getTopicList());
				intent.putExtra("id", kaoshiGetListx.get(0).getId());
				intent.putExtra("learningPlaId", learningPlaId);
				intent.putExtra("courseId", courseId);
				startActivity(intent);
			}
		}
	};
	
	
	@JavascriptInterface
    public void h5CallZhenggai(){
		startActivity(new Intent(this, Zhenggai.class));
	}
	
	@JavascriptInterface
    public void h5CallPeixunAdd(int trainingPlanId,int trainingDId){
		Intent it = new Intent(this, PeixunAdd.class);
		it.putExtra("training_plan_id", trainingPlanId);
		it.putExtra("training_d_id", trainingDId);
		startActivity(it);
		
	}
	
	@JavascriptInterface
    public void h5CallHelpAdd(){
		startActivity(new Intent(this, HelpAdd.class));
		
	}

	/***** start 错误信息提示 ******/
	public void alarmError(int errorNum, String msgInfo) {
		// Only codes 3 and 4 show a dialog. For 3, the button just closes it. For 4, the button
		// closes it and then opens LoginActivity. Any other code is ignored without a message.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(WebMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgInfo);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(WebMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgInfo);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(WebMainActivity.this,LoginActivity.class);
							startActivity(intent);

						}
					});
			selfOnlyDialog.show();
		}
	}

	/******* end 错误信息提示 ***********/
	
	/***  监听返回按钮  ***/
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// webview加载网络页面，设置加载时的动画
	private Handler noticehandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Message 0 shows the loading overlay and 1 hides it. Other values are ignored.
			switch (msg.what) {
			case 0:
				loadImgLinear.setVisibility(View.VISIBLE);
				break;
			case 1:
				loadImgLinear.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			super.handleMessage(msg);

		}

	};
	
	private void loadurl(final WebView view, final String url, String data) {
		// The overlay is shown before the load starts. It stays until progress reaches 100.
		noticehandler.sendEmptyMessage(0);
		view.loadUrl(url);

	}

	/**
	 * 在WebView内部加载跳转的url。
	 */
	private class ExampleWebViewClient extends WebViewClient {
		//证书校验失败时取消加载
		
		@Override 
		public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
			sslErrorHandler.cancel();
		}
	    
		/**
		 * Loading the URL into the same view and returning true keeps every link inside this
		 * WebView instead of handing it to another app.
		 */
		@Override  
        public boolean shouldOverrideUrlLoading(WebView view, String url) { 
              // 使用WebView加载显示url  
        	  view.loadUrl(url);  
            return true;  
        }  
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
		// pauseTimers affects all WebViews in the process, not only this one. onResume calls
		// resumeTimers to undo it.
		webView.pauseTimers();

	}

	@Override
	public void onResume() {
		super.onResume();
		webView.resumeTimers();
		webView.onResume();
	}
	
	/**** Video播放自适应屏幕大小    ********/
	static class FullscreenHolder extends FrameLayout {
		
          public FullscreenHolder(Context ctx) {
                  super(ctx);
                  // The black background fills any space the video leaves uncovered.
                  setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
          }
          @Override
          public boolean onTouchEvent(MotionEvent evt) {
                  // Taking every touch stops taps from reaching the WebView underneath while video
                  // is fullscreen.
                  return true;
          }
}

		@Override
		protected void onDestroy() {
			// The WebView is destroyed before the static reference is cleared, so the page is
			// never left running after the screen is gone.
			webView.destroy();
			webView = null;
			super.onDestroy();
		}
}
