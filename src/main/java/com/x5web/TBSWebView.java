/*
 * Sets up a Tencent X5 WebView once in the constructor, and every link followed inside a page
 * loads in the same view.
 */
package com.x5web;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核的WebView：开了JavaScript和本地存储，页面按屏宽缩放，页面里的链接在本控件里打开
 */
public class TBSWebView extends WebView {

	public TBSWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(true);
		// With a wide viewport, pages are zoomed out to fit the view's width.
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// Pinch zoom works, but the on-screen zoom buttons are hidden.
		settings.setDisplayZoomControls(false);
		setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// Returning true tells the WebView the load was handled here.
				return true;
			}
		});
	}
}
