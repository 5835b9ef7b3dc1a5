/*
 * Shows one JiqiItem passed from the list screen as the "info" extra: its number, name, dept name,
 * date and description as text, and its big images in a list. onCreate sets the title and finds
 * the ListView before calling loadInfo, which fills the text views and then calls showRequestView
 * to build the image adapter.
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

public class XunjianDetails extends Activity {

	private ListView listview;
	private RadioButton backButton;
	private JiqiItem item ;
	private ArrayList<ItemEntity> itemEntities;
	private LinearLayout loadImgLinear;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(XunjianDetails.this);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jiqi_xunjian_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		
			// The title views are looked up on the window because they belong to the custom title
			// layout, not to the content view.
			backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title_name = (TextView) getWindow().findViewById(
				R.id.top_title);
		title_name.setText(R.string.jiqixuncha);
		
		listview = (ListView) findViewById(R.id.listview);
		loadInfo();
	}


	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		// Without extras the screen cannot be filled, so it opens the list activity again and
		// closes itself.
		if(extras==null){
			Intent intent = new Intent(XunjianDetails.this,Xunjian.class);
			startActivity(intent);
			finish();
			return;
		}
		TextView jiqibh = (TextView) findViewById(R.id.bianhao);
		TextView mingc = (TextView) findViewById(R.id.mingcheng);
		TextView xiangmu = (TextView) findViewById(R.id.xiangmu);
		TextView riqi = (TextView) findViewById(R.id.riqi);
		TextView neirong = (TextView) findViewById(R.id.neirong);
		item = (JiqiItem) getIntent().getSerializableExtra("info");
		// getNum is concatenated with "" so setText gets a string rather than an int, which it
		// would treat as a resource id.
		jiqibh.setText(item.getNum()+"");
		mingc.setText(item.getName());
		xiangmu.setText(item.getDeptName());
		riqi.setText(new SimpleDateFormat("yyyy.MM.dd").format(item.getAddTime()));
		neirong.setText(item.getDescription());
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		showRequestView();
	}

	private void showRequestView() {
			List<ImgItem> imgList = item.getImgList();
			// A null image list leaves the ListView without an adapter and the loading panel
			// visible.
			if (imgList != null) {
				itemEntities = new ArrayList<ItemEntity>();
				int i = 0;
				int length = imgList.size();
				ArrayList<String> imgs = new ArrayList<String>();
				// Every image's big URL goes into one ItemEntity, so the adapter gets a single row
				// holding all images.
				for (i = 0; i < length; ++i) {
					imgs.add(imgList.get(i).getBigImg());
					// The loading panel is hidden only when the last image is reached, so an empty
					// list leaves it showing.
					if (i == length - 1) {
							loadImgLinear.setVisibility(View.GONE);
					}
				}
				ItemEntity entity = new ItemEntity("", "", "", imgs);
				itemEntities.add(entity);
				listview.setAdapter(new ListItemAdapter(XunjianDetails.this, itemEntities));
			}
	}

	
	private View.OnClickListener backPage= new View.OnClickListener() {
		public void onClick(View arg0) {
			finish();
		}
	};
	
}
