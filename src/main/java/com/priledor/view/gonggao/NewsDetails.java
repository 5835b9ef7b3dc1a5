/*
 * Shows one news item, picked from the list and index extras sent by News. loadInfo reads that
 * item, sets the title bar text by type, and fills in the title and date. loadData then renders
 * the item's HTML content in a WebView, and noticehandler shows the loading view before rendering
 * and hides it at full progress. Afterwards getData sends the item's dataId to /ziXunReadAdd, and
 * the reply goes to readhandler.
 */
package com.priledor.view.gonggao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.MyWebView;
import com.belrara.model.GonggaoItem;
import com.belrara.model.GonggaoList;
import com.jieguanyi.R;
import com.priledor.view.peixun.Zhishi;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetails extends Activity {
	private RadioButton backButton;
	private TextView topTitle;
	private GonggaoItem item;//资讯内容
	private MyWebView webView;
	private LinearLayout loadImgLinear;
	/**
	 * Starts at 2 but is overwritten by the "type" extra. News sends no such extra, and
	 * Bundle.getInt returns 0 for a missing key, so items opened from News get the zixun title.
	 */
	private int type = 2;//类型
	/**
	 * Stays 0 until loadInfo copies the item's id, which is why getData is called after loadInfo.
	 */
	private int dataId = 0;//详情ID
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gonggao_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		loadInfo();
		getData();
	}
	
	private Handler readhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		
			Bundle data = msg.getData();
			GonggaoList result = (GonggaoList)data.getSerializable("result");
		};
	};
	private void getData() {

		Map<String,String> params = new HashMap<String,String>();
		params.put("dataId", dataId + "");
		AsyncHttpHelper<GonggaoList> async = new AsyncHttpHelper<GonggaoList>(this,readhandler,"/ziXunReadAdd",GonggaoList.class,params);
		async.doGet();
	}
	@SuppressWarnings("unchecked")
	private void loadInfo() {
		if(null == getIntent().getExtras()){
			// When there are no extras, loadInfo leaves before dataId is set, and getData still
			// runs with 0.
			skip();
			return ;
		}
		TextView titleView = (TextView)findViewById(R.id.title);
		TextView dateView = (TextView)findViewById(R.id.date_add);
		//获得Activity传过来的值 
		item = ((List<GonggaoItem>)getIntent().getSerializableExtra("list")).get(getIntent().getExtras().getInt("index"));
		Bundle b = this.getIntent().getExtras(); 
		if (b != null) { 
			
			type = b.getInt("type");
		}
		if(type==2){
			topTitle.setText(R.string.xunxiku);
		}else if(type==3){
			topTitle.setText(R.string.zhishiku);
		}else{
			topTitle.setText(R.string.zixun);
		}
		dataId = item.getDataId();
		titleView.setText(item.getTitle());
		// The detail screen shows the update time with dots, while the list shows the add time
		// with dashes.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
		dateView.setText(dateFormat.format(item.getUpdateTime()));
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadData();
	}
	
	private Handler noticehandler = new Handler(){
		public void handleMessage(Message msg) {
			// what 0 shows the loading view and 1 hides it; any other value changes nothing.
			switch (msg.what) {
			case 0:
				loadImgLinear.setVisibility(View.VISIBLE);
				break;
			case 1:
				loadImgLinear.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	private void loadData() {
		webView = (MyWebView) findViewById(R.id.contentWebView);
		 
		String content = item.getContent();
		
		// Content that does not already start with two non-breaking spaces is indented with four.
		if(!content.startsWith("&nbsp;&nbsp;"))//开头缩进
			content = "&nbsp;&nbsp;&nbsp;&nbsp;"+content;
		
		WebSettings webSettings = webView.getSettings();
	
		
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);
		
		// 在webview中进一步点击传来结点
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true; 
			}
		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The loading view is hidden only when progress reaches 100.
				if (newProgress == 100) { 
					noticehandler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		
		loadurl(webView,content);
	}
	private void loadurl(WebView view,String url) {
		noticehandler.sendEmptyMessage(0);
		
		// The parameter holds HTML markup, not an address, and is rendered as page data with
		// about:blank as the base.
		view.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8",null);
	}
	
	/**
	 * This is called only before type is read, so type is still 2 here and the Zhishi branch runs
	 * with that type.
	 */
	private void skip(){
		Intent intent = new Intent();
		if(type == 1){
			intent.setClass(NewsDetails.this, News.class);
		}else{
			intent.setClass(NewsDetails.this, Zhishi.class);
			intent.putExtra("type", type);
		}
		startActivity(intent);
		finish();
	}
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	
	
}
