/*
 * Shows a server page inside a WebView under a custom title bar, with a loading layout that is
 * visible while the page loads. onCreate registers the activity with ExitApp, sets up the title
 * and back button, and configures the WebView with JavaScript, a client that keeps navigation in
 * place, and a chrome client that reports progress. Showing and hiding the loading layout always
 * goes through noticehandler: loadurl posts message 0 before loading, and the chrome client posts
 * message 1 when progress reaches 100.
 */
package com.priledor.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

public class BiaozhunkuMainActivity extends Activity {

	private RadioButton backButton;

	private LinearLayout loadImgLinear;

	/**
	 * A no-argument Handler binds to the thread that constructs the activity, the UI thread, so it
	 * may touch views. Message 0 shows the loading layout, 1 hides it, and any other what value is
	 * ignored.
	 */
	private Handler noticehandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				loadImgLinear.setVisibility(View.VISIBLE);
				break;
			case 1:
				loadImgLinear.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to run before setContentView, and setFeatureInt after it, or
		// the custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.biaozhunku);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		// The back button and title live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
		tv.setText(R.string.biaozhunku_title);
		/**
		 * 加载进度布局
		 */
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		// 获取webview对象
		WebView webview = (WebView) findViewById(R.id.webview);
		// 获取webview设置对象
		WebSettings webSetting = webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		// 滚动条覆盖在内容区域之上
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

		webview.setWebViewClient(new ExampleWebViewClient());
		webview.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Intermediate progress values send nothing, so the loading layout stays visible
				// until the page reports 100.
				if (progress == 100) {
					noticehandler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}
		});
		// The address is HappyApp.url plus a fixed API path, with HappyApp.companyId appended as
		// the company_id query value.
		String url = HappyApp.url + "/api/?a=normalH5&m=normal_all_list&company_id=" + HappyApp.companyId;
		loadurl(webview, url, "");

	}

	private class ExampleWebViewClient extends WebViewClient {
		/**
		 * Cancelling means a page whose certificate fails is not loaded at all.
		 */
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			handler.cancel(); // 证书无效时拒绝加载
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the link here and returning true keeps every followed link inside this
			// WebView rather than handing it to another app.
			view.loadUrl(url);
			return true;
		}

		/**
		 * These three overrides only defer to the base class and add no behaviour.
		 */
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {

			super.onPageStarted(view, url, favicon);
		}

		public void onLoadResource(WebView view, String url) {

			super.onLoadResource(view, url);
		}
	}

	private void loadurl(WebView view, String url, String cookies) {

		// The show message is queued before loadUrl, so the loading layout is requested before any
		// progress callback can hide it.
		noticehandler.sendEmptyMessage(0);

		view.loadUrl(url);

	}

	/**
	 * Finishing returns to whatever activity is below this one on the back stack.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			BiaozhunkuMainActivity.this.finish();
		}
	};
}
