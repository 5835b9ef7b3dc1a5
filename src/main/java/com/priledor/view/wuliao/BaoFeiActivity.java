/*
 * Lists items fetched from "/kucunQry" and opens a details screen for the tapped row. onCreate
 * sets up the title bar and a "look" link to BaoFeiJiLuActivity, then getData shows the loading
 * layout and sends the request with the handler. The handler turns the returned KucunList into row
 * maps for a SimpleAdapter, or passes the error code to alarmError. kucunList is shared between
 * the handler and the row click listener, which forwards the item at the tapped position.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.KucunItem;
import com.belrara.model.KucunList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoFeiActivity extends Activity {

    /**
     * 返回Button
     */
    private RadioButton backButton;

    /**
     * Made visible in getData and hidden again as soon as the handler runs.
     */
    private LinearLayout loadImgLinear;

    /**
     * 列表
     */
    private ListView listView;

    /**
     * list
     */
    private List<Map<String, Object>> arrayList;

    /**
     * SimpleAdapter
     */
    private SimpleAdapter simpleAdapter;

    /**
     * 提示框
     */
    private SelfOnlyDialog selfOnlyDialog;
    
    /**
     * wushuju is shown when the reply holds no items; look opens BaoFeiJiLuActivity.
     */
    private TextView wushuju, look;
    
    /**
     * Null until the first successful reply. Row positions index straight into this list.
     */
    private List<KucunItem> kucunList = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // requestWindowFeature has to run before setContentView, and setFeatureInt only after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.wuliao_baofei_new);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        //返回
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("报废");
        
        wushuju = (TextView)findViewById(R.id.wushuju);
		look = (TextView) findViewById(R.id.look);
		look.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(BaoFeiActivity.this, BaoFeiJiLuActivity.class);
				startActivity(intent);
			}
		});
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		getData();
    }

    private void getData(){
    	loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String,Object>params=new HashMap<String, Object>();
		// A GET with an empty parameter map; KucunList is the type the handler reads back under
		// "result".
		new AsyncHttpHelper<>(BaoFeiActivity.this, handler,"/kucunQry", KucunList.class, params).doGet();
	}
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			KucunList cList = (KucunList) b.getSerializable("result");
			// On failure the existing list and adapter are left as they were, and only the error
			// is reported.
			if(cList==null){
            	int errorNum=b.getInt("errorNum");//获取异常编号
            	String errorMsg = b.getString("msg");//获取异常信息
            	alarmError(errorNum,errorMsg);
            	return;
            }
			// A null list from the reply is handled the same as an empty one.
			kucunList = cList.getKucunList();
			arrayList = new ArrayList<Map<String, Object>>();
			
			// 有数据显示
			if (kucunList != null && kucunList.size() > 0) {
				// For example, a reply with two items yields two maps shown as rows 0 and 1, each
				// with four columns.
				for (int i = 0; i < kucunList.size(); i++) {
					KucunItem item = kucunList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item.getName());
					map.put("view2", item.getVersion());
					map.put("view3", item.getSpec());
					map.put("view5", item.getSum2());
					arrayList.add(map);
				}
			} else {
				// The adapter below is still built from the empty list, so the ListView shows no
				// rows.
				wushuju.setVisibility(View.VISIBLE);
			}
			// The from keys and to ids pair up by index, so view1 goes into R.id.view1, and so on.
			// Each reply replaces the previous adapter.
			simpleAdapter = new SimpleAdapter(BaoFeiActivity.this, arrayList, R.layout.wuliao_baofei_list_new,
	                new String[]{"view1", "view2", "view3", "view5"},  
	                new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view5});
	        listView=(ListView)findViewById(R.id.list);
	        listView.setAdapter(simpleAdapter);
			
	        listView.setOnItemClickListener(new OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                Intent intent = new Intent();
	                intent.setClass(BaoFeiActivity.this, BaoFeiDetailsActivity.class);
	                // Rows were added in list order with none skipped, so position is also the
	                // index into kucunList.
	                intent.putExtra("oneItem", (Serializable) kucunList.get(position));
	                startActivity(intent);
	            }
	        });
		}
	};
    /** 返回页面 */
    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    
    
    public void alarmError(int errorNum,String errorMsg){
        // Only codes 3 and 4 show a dialog with the server message. Any other code leaves the
        // screen silent.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(BaoFeiActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(BaoFeiActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // Opens LoginActivity after the dialog closes, without finishing this screen.
                    Intent intent = new Intent(BaoFeiActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

}
