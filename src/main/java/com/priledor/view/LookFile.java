/*
 * Shows one document in a WebView by loading a server page that receives the document's address as
 * a query parameter. onCreate sets up the custom title bar and a WebView with JavaScript on, then
 * calls loadInfo, which reads the file_url extra and passes the built address to loadurl. loadurl
 * posts message 0 to noticehandler to show the loading bar, and the chrome client posts message 1
 * at full progress to hide it. Links on the app's own host stay in the WebView, and other links go
 * to an outside app.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LookFile extends Activity {

	/**
	 * Public and static, so it holds the view of whichever of these screens was created last; each
	 * onCreate overwrites it.
	 */
	public static WebView webView;
	private LinearLayout loadImgLinear;
	// 文档详情页面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ExitApp.getInstance().addActivity(this);
		//使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		//设置当前页面显示的内容
		setContentView(R.layout.peixun_main);
		//设置自定义标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		//获取左侧返回自定义标题内容
		RadioButton backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);  //左侧点击返回按钮
		//自定义标题设置文字
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("文档详情");
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		// webView设置
	    webView = (WebView) findViewById(R.id.webview);
	    webView.getSettings().setJavaScriptEnabled(true);
	    // 与js交互	
	    webView.addJavascriptInterface(this, "android");
	    webView.setWebChromeClient(new WebChromeClient());
	    webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);		//滚动条设置，左右滑用
	    webView.setWebViewClient(new ExampleWebViewClient());  // 浏览器接管，否则跳转到系统浏览器
	    
	    // Each setWebChromeClient call replaces the previous one, so this is the client in effect,
	    // and its only job is to hide the loading bar when progress reaches 100.
	    webView.setWebChromeClient(new WebChromeClient(){  
	    	@Override  
	    	public void onProgressChanged(WebView view, int newProgress) {  
	    		if(newProgress == 100){
	    			noticehandler.sendEmptyMessage(1);
	    		}
	    		super.onProgressChanged(view, newProgress);  
	    	}  

	    });
		
		// Runs only after the WebView and its clients are set, because loadInfo starts the load at
		// once.
		loadInfo();
		
	}
	
	// webView处理
	private class ExampleWebViewClient extends WebViewClient {
		@Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
	        handler.cancel();	// 证书错误时不继续加载
	    }
		
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isAppHost(url)) {
				view.loadUrl(url);	// 使用当前WebView处理跳转
			} else {
				openExternal(url);	// 其他站点交给系统浏览器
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

	
	/**
	 * Compares the link's host with the host of HappyApp.url, ignoring case, and accepts only the
	 * http and https schemes. String.valueOf turns a null base into the text null, whose parsed
	 * host is null, so every link then counts as external. For example, a link on the same host
	 * with scheme ftp returns false.
	 */
	private boolean isAppHost(String url) {
		String appHost = Uri.parse(String.valueOf(HappyApp.url)).getHost();
		Uri target = Uri.parse(url);
		String scheme = target.getScheme();
		return appHost != null && appHost.equalsIgnoreCase(target.getHost())
				&& ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
	}

	/**
	 * If no installed app can open the link, the link is only logged, and the WebView stays on its
	 * current page because shouldOverrideUrlLoading still returns true.
	 */
	private void openExternal(String url) {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Log.e("LookFile", "no activity for " + url);
		}
	}

	// 载入地址
	private void loadInfo(){
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null && bundle.containsKey("file_url")){
			String url = bundle.getString("file_url");
			if (url != null) {
				try {
					// The document address is percent-encoded so that its own slashes, question
					// marks and ampersands stay inside the file_url value and do not split the
					// outer query. If encoding fails, the raw text is used.
					url = URLEncoder.encode(url, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Log.e("LookFile", "encode failed", e);
				}
			}
			String params =  "/api/?a=index&m="+"app_h5_look_file"+"&file_url="+url+"&userName="+HappyApp.userName;
			Log.e("啊啊啊===", HappyApp.url+params+"=");
			LookFile.this.loadurl(webView,HappyApp.url+params,"");
		} else {
			// Without the file_url extra there is nothing to show, so the screen opens
			// GonggaoMainActivity and closes itself.
			Intent intent = new Intent(LookFile.this,GonggaoMainActivity.class);
			startActivity(intent);
			LookFile.this.finish();
		}
	}
	
	// 异步处理
	private Handler noticehandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// loadurl sends message 0 before each load, and the chrome client sends message 1 at
			// 100 percent. Any other code changes nothing.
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
	
	// 点击返回按钮
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LookFile.this.finish();
		}
	};
}
