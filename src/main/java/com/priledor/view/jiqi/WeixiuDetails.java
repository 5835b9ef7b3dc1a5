/*
 * Read-only view of one repair record passed in the launching Intent under "info". onCreate binds
 * the text views and calls loadInfo to fill them, then showRequestView puts all of the record's
 * big image URLs into a single list row. Without extras it returns to the repair list.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ImgItem;
import com.belrara.model.JiqiItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class WeixiuDetails extends Activity {
	private RadioButton backButton;
	private TextView danhao,price,mingcheng,bumen,caozuoren,riqi,neirong;
	private JiqiItem item;
	private ListView listview;
	private ArrayList<ItemEntity> itemEntities;
	private LinearLayout loadImgLinear;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    ExitApp.getInstance().addActivity(this);
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	    setContentView(R.layout.weixiu_details);
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
	    backButton    = (RadioButton) getWindow().findViewById(R.id.back);
	    backButton.setOnClickListener(backPage);
	    TextView topTitle=(TextView) getWindow().findViewById(R.id.top_title);
	    topTitle.setText(R.string.jiqiweihu);
        danhao=(TextView)findViewById(R.id.danhao);
		price=(TextView)findViewById(R.id.price);
		mingcheng=(TextView)findViewById(R.id.mingcheng);
		bumen=(TextView)findViewById(R.id.bumen);
		caozuoren=(TextView)findViewById(R.id.caozuoren);
		riqi=(TextView)findViewById(R.id.riqi);
		neirong=(TextView)findViewById(R.id.neirong);
		listview=(ListView)findViewById(R.id.listview);
		loadInfo();
	}
	
	
	
	private void loadInfo(){
		 //未携带信息返回维修列表
	    if (getIntent().getExtras() == null) {
      	  Intent intent = new Intent(this, Weixiu.class);
      	  startActivity(intent);
      	  finish();
      	  return;
	    }
	    
        
	    item= (JiqiItem) getIntent().getSerializableExtra("info");
	    // Repair number with the same "W" prefix used on the add screen.
	    danhao.setText("W"+item.getOdd_num());
	    price.setText(item.getPrice()+"");
	    mingcheng.setText(item.getName());
	    bumen.setText(item.getDeptName());
	    caozuoren.setText(item.getActionUserName());
	    // The date is shown as a four-digit year, then month and day, separated by dots.
	    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
	    riqi.setText(format.format(item.getAddTime()));
	    neirong.setText(item.getDescription());
	    loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
	    showRequestView();
	}
	
	/**
	 * Collects every image's big URL into one list and wraps it in a single ItemEntity, so the
	 * ListView gets one row holding all images. When the record has no image list, no adapter is
	 * set; the loading view is hidden either way.
	 */
	private void showRequestView() {
		List<ImgItem> imgList = item.getImgList();
		loadImgLinear.setVisibility(View.GONE);
		if (imgList != null) {
			itemEntities = new ArrayList<ItemEntity>();
			int length = imgList.size();
			ArrayList<String> imgUrlList = new ArrayList<String>();
			for (int k = 0; k < length; k++) {
				imgUrlList.add(imgList.get(k).getBigImg());
				if (k == (length - 1)) {
					loadImgLinear.setVisibility(View.GONE);
				}
			}
			ItemEntity entity = new ItemEntity("", "", "", imgUrlList);
			itemEntities.add(entity);
			listview.setAdapter(new ListItemAdapter(this, itemEntities));
		}
	}
	 
	/**
	 * Only finishes this screen and returns to whatever launched it, whereas the add screen starts
	 * the list anew.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View arg0) {
		   finish();		   
		}
	};
	 
}
