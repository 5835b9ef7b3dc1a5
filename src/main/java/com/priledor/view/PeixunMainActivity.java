/*
 * Hosts the page at HappyApp.url plus the courseH5 path in a WebView, and lets that page open
 * native screens through a JavaScript bridge named android. onCreate configures the WebView,
 * installs ExampleWebViewClient to route links and a chrome client that hides the loading bar and
 * handles fullscreen video, and then loads the page with the user name. h5CallKaoshiDetails stores
 * two ids and starts an HTTP query; its reply reaches handler, which opens KaoshiAnswer or passes
 * the error to alarmError. Fullscreen video state is held in customView, fullscreenContainer and
 * customViewCallback; showCustomView sets these fields and hideCustomView clears them.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class PeixunMainActivity extends Activity {

	/**
	 * Static. onDestroy sets it back to null when it still holds this screen's view.
	 */
	public static WebView webView;
	/**
	 * Loading indicator, shown by noticehandler message 0 and hidden by message 1.
	 */
	private LinearLayout loadImgLinear;
	// 培训主页面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		setContentView(R.layout.peixun_main);
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		// webView设置
		webView = (WebView) findViewById(R.id.webview);
		
		WebChromeClient wvcc = new WebChromeClient();
		WebSettings webSettings = webView.getSettings();
		// LOAD_NO_CACHE makes every load fetch from the network. A wide viewport together with
		// overview mode lays the page out at its viewport width and then zooms out to fit the
		// screen.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(wvcc);
		new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isAppHost(url)) {
					webView.loadUrl(url);
				} else {
					openExternal(url);
				}
				return true;
			}
		};
	    
	    // Page scripts call the @JavascriptInterface methods of this activity as
	    // android.name(...). These calls arrive on a WebView background thread, not on the UI
	    // thread.
	    webView.addJavascriptInterface(this, "android");
	    webView.setWebChromeClient(new WebChromeClient());
	    webView.setWebViewClient(new ExampleWebViewClient());  // 浏览器接管，否则跳转到系统浏览器
	    
	    
	    // Each setWebChromeClient call replaces the previous one, so this client is the one in
	    // effect. It hides the loading bar at 100 percent and sends fullscreen video to
	    // showCustomView and hideCustomView.
	    webView.setWebChromeClient(new WebChromeClient(){  
	    	@Override  
	    	public void onProgressChanged(WebView view, int newProgress) {  
	    		if(newProgress == 100){
	    			noticehandler.sendEmptyMessage(1);
	    		}
	    		super.onProgressChanged(view, newProgress);  
	    	}

			@Override
			public View getVideoLoadingProgressView() {
				FrameLayout frameLayout = new FrameLayout(PeixunMainActivity.this);
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				frameLayout.setLayoutParams(layoutParams);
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
		
		String params = "/api/?a=courseH5&m=app_h5_course_learning&userName="+HappyApp.userName;
		String requestUrl = HappyApp.url+params;
		PeixunMainActivity.this.loadurl(webView,requestUrl,"");
		
	}

	/**
	 * 隐藏/显示状态栏
	 *
	 * @param visible true为显示
	 */
	private void setStatusBarVisibility(boolean visible) {
		// setFlags(flag, mask) changes only FLAG_FULLSCREEN. Passing visible true gives 0, which
		// clears the flag and shows the status bar; passing false sets the flag.
		int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Non-null exactly while a fullscreen video view is shown. showCustomView and hideCustomView
	 * both test it, so the view is never shown twice and hide does nothing when no view is shown.
	 */
	private View customView;
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	/** 视频全屏参数 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =
			new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

	/**
	 * 视频播放全屏
	 **/
	protected void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			callback.onCustomViewHidden();
			// Returning here leaves the current container, callback and orientation untouched.
			return;
		}

		// The container is added to the window's decor view, on top of the whole layout.
		// FullscreenHolder consumes touches, so the page beneath receives none.
		FrameLayout decor = (FrameLayout) PeixunMainActivity.this.getWindow().getDecorView();
		fullscreenContainer = new FullscreenHolder(PeixunMainActivity.this);

		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;
		setStatusBarVisibility(false);
		customViewCallback = callback;

		// Fullscreen forces landscape. hideCustomView sets portrait afterwards and does not
		// restore any earlier orientation.
		PeixunMainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first leaves fullscreen video, and closes the screen only when no video is
			// fullscreen.
			if (customView != null) {
				hideCustomView();
			} else {
				PeixunMainActivity.this.finish();
			}
		}


		return false;
	}

	/**
	 * 退出视频全屏
	 **/
	protected void hideCustomView() {
		// This guard lets both the chrome client and the back key call the method without checking
		// state first.
		if (customView == null) {
			return;
		}

		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) PeixunMainActivity.this.getWindow().getDecorView();
		decor.removeView(fullscreenContainer);

		fullscreenContainer = null;
		customView = null;
		customViewCallback.onCustomViewHidden();
		webView.setVisibility(View.VISIBLE);

		PeixunMainActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Clears FLAG_FULLSCREEN through the window attributes and also drops
		// FLAG_LAYOUT_NO_LIMITS, so the window again leaves room for the status bar.
		lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(lp);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	// webView处理
	private class ExampleWebViewClient extends WebViewClient {
		@Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        handler.cancel();	// 证书错误时不继续加载
	    }
		
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isAppHost(url)) {
				view.loadUrl(url);    // 使用当前WebView处理跳转
			} else {
				openExternal(url);    // 其他站点交给系统浏览器
			}
		    return true;		// true表示此事件在此处被处理，不需要再广播
		}
		
		public void onPageFinished(WebView view, String url) {
			//webView加载完成后执行
			super.onPageFinished(view, url);
	    }
		
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			//webView开始加载网页时执行
			super.onPageStarted(view, url, favicon);
		}
		
		public void onLoadResource(WebView view, String url) {
			//webView为每个url所指定资源的时候执行
			super.onLoadResource(view, url);
		}
		
	}

	private boolean isAppHost(String url) {
		// A link stays in the WebView only if its host equals the host of HappyApp.url, ignoring
		// case, and its scheme is http or https. A null base becomes the text null and matches no
		// link.
		String appHost = Uri.parse(String.valueOf(HappyApp.url)).getHost();
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		return appHost != null && appHost.equalsIgnoreCase(target.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	private void openExternal(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	// H5 调用：关闭当前页面
	@JavascriptInterface
	public void h5CallPeixun(){
		finish();
	}

	@JavascriptInterface
	public void h5CallKaoshiDetails(int id, int courseId, int learningPlaId){
		// The ids are kept in fields because the query reply arrives later in handler, which puts
		// them into the KaoshiAnswer intent. A second call made before that reply arrives
		// overwrites them.
		this.courseId = courseId;
		this.learningPlaId = learningPlaId;

		Map<String,String> params = new HashMap<String,String>();
		params.put("id", id+"");
		// handler reads the reply from the message bundle under the result, errorNum and msg keys.
		new AsyncHttpHelper<KaoshiList>(this, handler, "/kaoshiOneQry", KaoshiList.class, params).doGet();

	}

	private int courseId;
	private int learningPlaId;

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			KaoshiList kaoshiList = (KaoshiList) bundle.getSerializable("result");
			// With no result, the bundle's errorNum and msg are passed to alarmError.
			if (kaoshiList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				List<KaoshiItem> resultList = kaoshiList.getKaoshiList();
				// Only the first list item is used. An empty or null list opens nothing.
				if (resultList != null && !resultList.isEmpty()) {
					Intent intent = new Intent();
					intent.setClass(PeixunMainActivity.this, KaoshiAnswer.class);
					// This cast compiles for any topic list type, but it throws at runtime unless
					// the list object is Serializable.
					intent.putExtra("list", (Serializable) resultList.get(0).getTopicList());
					intent.putExtra("id", resultList.get(0).getId());
					intent.putExtra("learningPlaId", learningPlaId);
					intent.putExtra("courseId", courseId);
					startActivity(intent);
				}
			}
		}
	};

	@JavascriptInterface
	public void h5CallZhenggai(){
		Intent intent = new Intent(PeixunMainActivity.this, Zhenggai.class);
		startActivity(intent);
	}

	@JavascriptInterface
	public void h5CallPeixunAdd(int trainingPlanId,int trainingDId){
		Intent intent = new Intent(PeixunMainActivity.this, PeixunAdd.class);
		intent.putExtra("training_plan_id",trainingPlanId);
		intent.putExtra("training_d_id",trainingDId);
		startActivity(intent);
	}

	@JavascriptInterface
	public void h5CallHelpAdd(){
		Intent intent = new Intent(PeixunMainActivity.this, HelpAdd.class);
		startActivity(intent);
	}

	private SelfOnlyDialog selfOnlyDialog;

	// 错误处理
	public void alarmError(int error, String errorMsg){
		// Only codes 3 and 4 show a dialog. Code 3 just closes the dialog on OK, and code 4 also
		// opens LoginActivity. Any other code shows nothing.
		if (error == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (error == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(PeixunMainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	// 异步处理
	private Handler noticehandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadImgLinear.setVisibility(LinearLayout.VISIBLE);
				break;
			case 1:
				loadImgLinear.setVisibility(LinearLayout.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};
		
		
	private void loadurl(WebView view, String url, String data) {// 加载页面
		noticehandler.sendEmptyMessage(0);
		view.loadUrl(url);
	}


	@Override
	public void onPause() {
		super.onPause();
		// pauseTimers pauses JavaScript timers for every WebView in the process, not only this
		// one. onResume undoes it with resumeTimers.
		webView.onPause();
		webView.pauseTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.resumeTimers();
		webView.onResume();
	}

	@Override
	protected void onDestroy() {
		// The view is looked up from this screen's layout rather than taken from the static field,
		// because a newer instance may have replaced that field. The field is cleared only when it
		// still points to this screen's view.
		WebView ownView = (WebView) findViewById(R.id.webview);
		ownView.destroy();
		if (webView == ownView) {
			webView = null;
		}
		super.onDestroy();
	}

	/**
	 * 全屏容器界面
	 */
	static class FullscreenHolder extends FrameLayout {

		public FullscreenHolder(Context ctx) {
			super(ctx);
			// Sets a black backdrop behind the video.
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			// Returning true consumes every touch that reaches the holder, so none falls through
			// to the page below.
			return true;
		}

	}
}
