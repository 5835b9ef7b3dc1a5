/*
 * Sets up a Tencent X5 WebView when it is built: JavaScript, DOM storage and wide-viewport
 * overview scaling are turned on, and every link the page follows loads back into this same view.
 */
package com.control.diy;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核的WebView，用于播放培训视频：开启JavaScript（页面通过 addJavascriptInterface 回调），
 * 页面按宽度适配，页面内的链接仍在本控件里打开。
 */
public class X5WebView extends WebView {

	public X5WebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and then returning true keeps navigation inside this view
				// rather than handing the link to another app.
				view.loadUrl(url);
				return true;
			}
		});
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}
}
