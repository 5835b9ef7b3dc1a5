/*
 * Shows the work guides fetched from the server and lets the user add, delete or open one. getData
 * runs on every onResume, so the list reloads after returning from the add, edit or details
 * screens. Its reply arrives in handler, which refills the zuoyeList that the ZYZNAdapter was
 * built over and registers the delete and details callbacks. A confirmed delete posts to another
 * endpoint whose reply goes to Delhandler, which reloads the list on success. Both handlers send
 * failures to alarmError, and loadImgLinear is shown before each request and hidden when its reply
 * arrives.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;

import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.ZYBBList;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZYZNMainActivity extends Activity {

	private LinearLayout loadImgLinear;
    private RadioButton backButton;
    private ListView zyzn_list;
    private Button top_caozuo;
    private String name = ""; 
    private String content = "";
    private List<ZuoyeItem> zuoyeList;
    private ZYZNAdapter adapter;
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Expects the reply bundle to hold "result" as an Empty_ on success, or "errorNum" and "msg"
     * when result is null.
     */
    private Handler Delhandler = new Handler()
    {
        public void handleMessage(Message paramAnonymousMessage)
        {
        	loadImgLinear.setVisibility(View.GONE);
            Bundle localBundle = paramAnonymousMessage.getData();
            Empty_ localEmpty_ = (Empty_) localBundle.getSerializable("result");
            if (localEmpty_ == null) {
                int i = localBundle.getInt("errorNum");
                String str2 = localBundle.getString("msg");
                alarmError(i, str2);
                return;
            }
            Toast.makeText(ZYZNMainActivity.this, "删除成功！", Toast.LENGTH_LONG).show();
            // Reloads from the server instead of removing the row locally, so the list shows the
            // server's state after the delete.
            getData();
        }
    };
    
    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message paramAnonymousMessage)
        {
        	loadImgLinear.setVisibility(View.GONE);
            Bundle localBundle = paramAnonymousMessage.getData();
            ZYBBList localBBList = (ZYBBList) localBundle.getSerializable("result");
            if (localBBList == null) {
                int i = localBundle.getInt("errorNum");
                String str2 = localBundle.getString("msg");
                alarmError(i, str2);
                return;
            }
            
            // Clears and refills the same list object instead of replacing it, because adapter
            // holds that reference from initUI.
            if (zuoyeList != null){
            	zuoyeList.clear();
            }
            
            if (null != localBBList.getZuoyeList() && localBBList.getZuoyeList().size() > 0){
            	zyzn_list.setVisibility(View.VISIBLE);
            	zuoyeList.addAll(localBBList.getZuoyeList());
                // The adapter is attached only once a non-empty list arrives; an empty reply hides
                // the ListView instead.
                zyzn_list.setAdapter(adapter);
            	adapter.notifyDataSetChanged();
            }else{
            	zyzn_list.setVisibility(View.GONE);
            }
            
        	// Registered after every successful load, replacing the previous callbacks, including
        	// when the list came back empty.
        	adapter.setoperMClick(new ZYZNAdapter.operMClick(){
				public void onDelClick(View v, final NameItem selectData) {
					final SelfDialog selfDialog = new SelfDialog(ZYZNMainActivity.this);
					selfDialog.setTitle("删除确认");
			        selfDialog.setMessage("确定删除吗？");
			        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
			            public void onYesClick() {
			            	// doType 3 selects the delete case on /gwZuoyeZhinanDo; the dialog is
			            	// dismissed at once while the request is still in flight.
			            	getDelData(3, selectData.getDataId());
			            	selfDialog.dismiss();
			            }
			        });
			        selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
			            public void onNoClick() {
			            	selfDialog.dismiss();
			            }
			        });
			        selfDialog.show();
				}

				public void onDetailsClick(View v, NameItem selectData) {
					Intent intent = new Intent(ZYZNMainActivity.this, ZYZNDetailsActivity.class);    
					// The whole item goes as an extra under "postList", the key
					// ZYZNDetailsActivity reads it from.
					intent.putExtra("postList", selectData);
					startActivity(intent);
				}
		    });
        }
    };

    private View.OnClickListener backPage = new View.OnClickListener()
    {
        public void onClick(View paramAnonymousView)
        {
            ZYZNMainActivity.this.finish();
        }
    };

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also follows onCreate, so this makes the first load, after initUI has set
		// loadImgLinear and adapter.
		getData();
	}

    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zyzn_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        this.backButton = ((RadioButton)getWindow().findViewById(R.id.back));
        this.backButton.setOnClickListener(this.backPage);
        TextView title_text = (TextView)getWindow().findViewById(R.id.top_title);
        title_text.setText("岗位作业指南");
        initUI();
        event();
    }

	private void event() {
    	top_caozuo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ZYZNMainActivity.this, ZYZNAddActivity.class);
				// doType 1 with dataId "0" is the add case; name and content are sent as the empty
				// strings they start with, since this class never assigns them.
				intent.putExtra("doType", 1);
				intent.putExtra("dataId", "0");
				intent.putExtra("name", name);
				intent.putExtra("content", content);
				startActivity(intent);
			}
		});
	}

	/**
	 * doType and dataId are sent as strings, so 3 and 42 become "3" and "42", in a POST whose
	 * reply goes to Delhandler.
	 */
	private void getDelData(int doType, long dataId) {
		loadImgLinear.setVisibility(View.VISIBLE);
    	Map<String, String> params = new HashMap<String, String>();
    	params.put("doType", doType+"");
    	params.put("dataId", dataId+"");
		AsyncHttpHelper<Empty_> localAsyncHttp = new AsyncHttpHelper<Empty_>(this, Delhandler, "/gwZuoyeZhinanDo", Empty_.class, params);
        localAsyncHttp.doPost();
	}
	
	private void initUI() {
        top_caozuo = (Button) findViewById(R.id.top_caozuo);
        top_caozuo.setText("+新增");
        loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
        
        zyzn_list = (ListView) findViewById(R.id.zyzn_list);
        zuoyeList = new ArrayList<ZuoyeItem>();
        adapter = new ZYZNAdapter(this, zuoyeList);
	}

    private void getData()
    {
		loadImgLinear.setVisibility(View.VISIBLE);
    	HashMap<String, String> params = new HashMap<String, String>();
		// Sends an empty parameter map as a GET; the reply is delivered to handler.
		AsyncHttpHelper<ZYBBList> localAsyncHttp = new AsyncHttpHelper<ZYBBList>(this, this.handler, "/xinZuoyeZhinan", ZYBBList.class, params);
        localAsyncHttp.doGet();
    }

    /**
     * Only errorNum 3 and 4 produce a dialog, and any other value shows nothing. With 4,
     * confirming the dialog also opens LoginActivity.
     */
    public void alarmError(int errorNum, String message)
    {
        if (errorNum == 3){
        	selfOnlyDialog = new SelfOnlyDialog(ZYZNMainActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                	selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if (errorNum == 4){
        	selfOnlyDialog = new SelfOnlyDialog(this);
        	selfOnlyDialog.setTitle(" ");
        	selfOnlyDialog.setMessage(message);
        	selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
        		public void onYesOnlyClick() {
        			selfOnlyDialog.dismiss();
        			Intent intent = new Intent(ZYZNMainActivity.this, LoginActivity.class);
        			startActivity(intent);
        		}
        	});
        	selfOnlyDialog.show();
        }
    }
}
