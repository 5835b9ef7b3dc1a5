/*
 * Shows one inspection standard's details. onCreate builds the custom title bar and a full-screen
 * loading popup, loadInfo reads the launching intent's "id" and "num" extras, and getData requests
 * "/biaozhunDetails" for that id. The reply arrives on detailHandler, which fills the title,
 * renders the HTML content in the WebView through loadData and loadurl, and lays out any attached
 * photos. noticehandler is the one place that shows or hides the loading popup: message 0 shows it
 * when loading starts, and message 1 hides it when the WebView reports full progress.
 */
package com.priledor.view.xuncha;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.MyWebView;
import com.belrara.model.ArticleDetail;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.XunchaMainActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class BiaozhunDetails extends Activity {

	private TextView title; 
	

	// 取消按钮  
    private RadioButton backButton;
	private ArticleDetail item;
	private MyWebView webView;
	private ListView imgListview;
	private int imgWidth; 
	private ArrayList<ItemEntity> itemEntities;
	private View requestView = null;
	private TextView bianzhun_id;
	private PopupWindow requestPopup;
	private boolean isShowPopup = false;
	/**
	 * Stays 0 until loadInfo copies the "id" extra, and getData sends it as text, so 0 becomes
	 * "0".
	 */
	private int id = 0;
	private String num;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Android requires requestWindowFeature before setContentView and setFeatureInt after it. The
	 * back button and top title are looked up through getWindow() because they live in the custom
	 * title layout, not in biaozhun_details.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.biaozhun_details);
        
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);  
        
        backButton=(RadioButton)getWindow().findViewById(R.id.back); 
        
		TextView top_title=(TextView)getWindow().findViewById(R.id.top_title); 
		top_title.setText("违反标准");
		top_title.setTextColor(getResources().getColor(R.color.white));
	    backButton.setOnClickListener(backPage);  
	    
	    bianzhun_id = (TextView) findViewById(R.id.bianzhun_id);
	   
	    title = (TextView) findViewById(R.id.title);
        webView = (MyWebView) findViewById(R.id.contentWebView);
	    imgListview = (ListView)findViewById(R.id.imgListview);
	    // The popup covers the whole screen (MATCH_PARENT both ways) and is built only once, here;
	    // it is shown and dismissed later through noticehandler.
	    requestView = getLayoutInflater().inflate(R.layout.loading_popup, null);
        requestPopup = new PopupWindow(requestView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        loadInfo();
	}
	
	private void loadInfo() {
		
		// Without extras there is no id to request, so the user is sent back to XunchaMainActivity
		// and this screen finishes; the return keeps getData from running.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle == null) {
			//没有获得文章参数
			Intent intent = new Intent();
			intent.setClass(BiaozhunDetails.this,XunchaMainActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// Bundle.getInt gives 0 when "id" is absent, and getString gives null for a missing "num",
		// which the TextView shows as empty text.
		id = bundle.getInt("id");
		num = bundle.getString("num");
		bianzhun_id.setText(num);
		getData();
	}
	
	private void getData() {
		
		// The id travels as a GET parameter. AsyncHttpHelper reports to detailHandler, which reads
		// either a parsed ArticleDetail under "result" or an "errorNum" and "msg" pair.
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", id+"");
		AsyncHttpHelper<ArticleDetail> task = new AsyncHttpHelper<ArticleDetail>(
				this, detailHandler, "/biaozhunDetails", ArticleDetail.class,
				params);
		task.doGet();
		
	
	}
	
	
    private Handler detailHandler = new Handler() {

		// A null "result" sends the error code and message to alarmError, and nothing is drawn.
		// Otherwise the article is kept in item, its HTML goes to loadData, and a non-null image
		// list is turned into one grid entry.
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			item = (ArticleDetail) bundle.getSerializable("result");
			if (item == null) {
				int errorNum = bundle.getInt("errorNum");
				String info = bundle.getString("msg");
				alarmError(errorNum, info);
				return;
			}
			title.setText(item.getTitle());
			loadData(item);
			
			List<ImgItem> imgList = item.getImgList();
			if(imgList != null) {
				imgListview.setVisibility( View.VISIBLE);
				itemEntities = new ArrayList<ItemEntity>();
				int i = 0;
				int imgNum = imgList.size();
				ArrayList<String> imgUrls = new ArrayList<String>();
				for (; i < imgNum; ++i) {
					imgUrls.add(imgList.get(i).getBigImg());
				}
				// One image gets a single column and more than one image gets three, so 1 image
				// gives 1 column and 4 images give 3.
				int columns = (imgNum > 1 ? 3 : 1);
				
				// Every big-image URL goes into this one ItemEntity, so the list holds a single
				// entry containing the whole grid.
				ItemEntity itemEntity = new ItemEntity("","","", columns, imgWidth, 1, imgUrls);
				itemEntities.add(itemEntity);
				ListItemAdapter listItemAdapter =new ListItemAdapter(BiaozhunDetails.this,itemEntities);
				imgListview.setAdapter(listItemAdapter);
				

			}
			
		}

	};
	/**
	 * Only codes 3 and 4 produce a dialog; any other code shows nothing. Code 3 shows msg with an
	 * OK button that just closes it. Code 4 closes the dialog and then opens LoginActivity on top
	 * of this screen, which is not finished and stays on the back stack.
	 */
	public void alarmError(int errorNum, String msg) {

		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(BiaozhunDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					
				}
			});
			selfOnlyDialog.show();
		}else if (errorNum == 4) {

			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent=new Intent(BiaozhunDetails.this,LoginActivity.class);
					startActivity(intent);
				
			}
			});
			selfOnlyDialog.show();
		}
	}

    /**
     * Runs each time an article arrives and sets up the WebView: single-column layout, automatic
     * image loading, a client that keeps link navigation inside this view and shows the popup, and
     * a chrome client that closes the popup at progress 100.
     */
    private void loadData(ArticleDetail item) {
    	
       //加载网络图片  
       String content = item.getContent();
        WebSettings webSettings = webView.getSettings();  
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
        webSettings.setLoadsImagesAutomatically(true);  
        webView.setWebViewClient(new WebViewClient() {  
            // Returning true stops the WebView from navigating by itself; clicked links go through
            // view.loadUrl instead.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                noticehandler.sendEmptyMessage(0);
                view.loadUrl(url);  
                return true;  
            }  
         });  
        webView.setWebChromeClient(new WebChromeClient() {
        	@Override
        	public void onProgressChanged(WebView view, int newProgress) {
        		// Progress 100 is the only point that sends message 1, so a popup opened by
        		// loadurl or by a link click stays up until the page finishes.
        		if (newProgress == 100) {
        			noticehandler.sendEmptyMessage(1);
        		}
        		super.onProgressChanged(view, newProgress);
        	}
        });
        loadurl(webView, content);
        // When isShowPopup is true, the flag is reset and the popup is dismissed directly rather
        // than through noticehandler.
        if (isShowPopup) {
			isShowPopup = false;
			requestPopup.dismiss();
		}
    }
    /**
     * Created along with the activity on the main thread, so both messages are handled on the main
     * looper, and WebView callbacks only queue a request instead of touching the popup themselves.
     * Message 0 shows the popup centred over webView, message 1 dismisses it, and other values do
     * nothing.
     */
    private Handler noticehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				requestPopup.showAtLocation(webView, Gravity.CENTER, 0, 0);
				break;
			case 1:
				requestPopup.dismiss();
				break;
			}
			super.handleMessage(msg);
		}
    };
   /**
    * The url argument carries the article's HTML, not an address: it is loaded as text/html in
    * UTF-8 with an about:blank base URL. Message 0 is queued first so the popup is requested
    * before loading begins.
    */
   private void loadurl(final WebView view, String url) {
    	  noticehandler.sendEmptyMessage(0);
        view.loadDataWithBaseURL("about:blank", url, "text/html", "utf-8", null);  
     }	
	//返回页面
	private View.OnClickListener backPage=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The back button in the custom title only finishes this activity and returns no
			// result.
			BiaozhunDetails.this.finish();
		}
		
	};

}
