/*
 * Shows the full details of one complaint record that arrives as the serialized "info" extra.
 * onCreate sets up the custom title bar and works out a thumbnail width from the screen width,
 * then calls init() and initData() in that order. init() reads the record and looks up every view,
 * and initData() fills those views from it. It also builds two image lists, one from getImgList()
 * and one from getTsImgList(). The rectification section is shown only when getIs_rectify() is 1,
 * but its fields are filled in every case.
 */
package com.priledor.view.tousu;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ImgItem;
import com.belrara.model.TousuList;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class TOUSUDetail extends Activity {
	private RadioButton backButton;
	private TextView topTitle;

	private ListView imgListview1 = null;
	private ArrayList<ItemEntity> itemEntities = null;
	/**
	 * Thumbnail width in pixels, worked out once in onCreate and handed to both image adapters.
	 */
	private int imgWidth;
	/**
	 * The single complaint record read from the intent in init(). Every view filled in initData()
	 * takes its value from it.
	 */
	private TousuList tousuList;
	private TextView zhenggai_tv_id;
	private TextView zhenggai_tv_name_xiangmu;
	private TextView zhenggai_tv_name_jianchadian;
	private TextView zhenggai_tv_biaozhun;
	private TextView zhenggai_tv_name_jiancharen;
	private TextView zhenggai_tv_time;
	private TextView zhenggai_tv_content;
	private TextView zhenggai_btn_zhenggai;
	private LinearLayout main_zgLinear;
	
	private TextView zhenggai_tv_zhenggairen;
	private TextView zhenggai_tv_zhenggaishijian;
	private TextView zhenggai_tv_content_zhenggai;
	private ListView imgListview2 = null;
	

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android needs requestWindowFeature before setContentView, and setFeatureInt after it, so
		// these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 使用自定义标题栏
		setContentView(R.layout.tousu_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		// The back button and title live in the custom title layout, so they are found through the
		// window rather than the content view.
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		topTitle.setText("投诉详情");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		// This takes away 70 px for each of three columns and splits the rest three ways. For
		// example, a 1080 px screen gives (1080 - 210) / 3 = 290 px per image.
		int flag = (screenWidth - 70 * 3);
		imgWidth = flag / 3;

		// initData() reads the fields that init() assigns, so init() must run first.
		init();
		initData();
	}

	private void initData() {
		
		zhenggai_tv_id.setText(tousuList.getName()+"");
		zhenggai_tv_name_xiangmu.setText(tousuList.getTsNum()+"");
		zhenggai_tv_name_jianchadian.setText(tousuList.getDeptName());
		// With this pattern, 5 March at 14:07 shows as "03.05-14:07".
		SimpleDateFormat sf = new SimpleDateFormat("MM.dd-HH:mm");
		zhenggai_tv_biaozhun.setText(sf.format(tousuList.getAddTime()));
		
		// The literal text "null" and the empty string are both treated as no name and shown as
		// anonymous.
		if (tousuList.getRealName().equals("null")||tousuList.getRealName().equals("")) {
			zhenggai_tv_name_jiancharen.setText("匿名");
		}
		else {
			zhenggai_tv_name_jiancharen.setText(tousuList.getRealName());
		}
		zhenggai_tv_time.setText(tousuList.getMobile());
		zhenggai_tv_content.setText(tousuList.getDescription());
		zhenggai_btn_zhenggai.setVisibility(View.GONE);
		List<ImgItem> imgItems = tousuList.getImgList();
		// If the image list is null, the list view is hidden. An empty non-null list still shows
		// the view, with one entity holding no URLs.
		if (imgItems != null) {
			imgListview1.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> list = new ArrayList<String>();
			// Collects the big-image URL of each item, keeping the server's order.
			for (int i = 0; i < imgItems.size(); i++) {
				list.add(imgItems.get(i).getBigImg());
			}

			// Every URL goes into one entity, so the adapter gets a list with a single row that
			// holds all the images.
			ItemEntity itemEntity = new ItemEntity("", "", "", 3, imgWidth,
					1, list);
			itemEntities.add(itemEntity);

			imgListview1.setAdapter(new ListItemAdapter(this, itemEntities));

		}else {
			imgListview1.setVisibility(View.GONE);
		}
		
		//整改
		if (tousuList.getIs_rectify() == 1) {
			main_zgLinear.setVisibility(View.VISIBLE);
		}
		else {
			main_zgLinear.setVisibility(View.GONE);
		}
		zhenggai_tv_zhenggairen.setText(tousuList.getZgRealName());
		// If there is no rectification date, the field is set to an empty string instead of
		// formatting null.
		if (tousuList.getDate_promote() != null) {
			SimpleDateFormat sf1 = new SimpleDateFormat("MM.dd-HH:mm");
			zhenggai_tv_zhenggaishijian.setText(sf1.format(tousuList.getDate_promote()));
		}
		else {
			zhenggai_tv_zhenggaishijian.setText("");
		}
		zhenggai_tv_content_zhenggai.setText(tousuList.getPromote());
		List<ImgItem> tsImgItems = tousuList.getTsImgList();
		if (tsImgItems != null) {
			imgListview2.setVisibility(View.VISIBLE);
			// Giving the field a fresh list leaves the list already handed to the first adapter
			// untouched.
			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < tsImgItems.size(); i++) {
				list.add(tsImgItems.get(i).getBigImg());
			}

			ItemEntity itemEntity = new ItemEntity("", "", "", 3, imgWidth,
					1, list);
			itemEntities.add(itemEntity);

			imgListview2.setAdapter(new ListItemAdapter(this, itemEntities));
		}else {
			imgListview2.setVisibility(View.GONE);
		}
	}

	private void init() {
		if (getIntent().getExtras() == null){
			return;
		}
		// The "info" key matches the extra put by ZhuguanTousuMainActivity when a rectified item
		// is tapped.
		tousuList = (TousuList) getIntent().getExtras().getSerializable("info");
		zhenggai_tv_id = (TextView) findViewById(R.id.zhenggai_tv_id);
		zhenggai_tv_name_xiangmu = (TextView) findViewById(R.id.zhenggai_tv_name_xiangmu);
		zhenggai_tv_name_jianchadian = (TextView) findViewById(R.id.zhenggai_tv_name_jianchadian);
		zhenggai_tv_biaozhun = (TextView) findViewById(R.id.zhenggai_tv_biaozhun);
		zhenggai_tv_name_jiancharen = (TextView) findViewById(R.id.zhenggai_tv_name_jiancharen);
		zhenggai_tv_time = (TextView) findViewById(R.id.zhenggai_tv_time);
		zhenggai_tv_content = (TextView) findViewById(R.id.zhenggai_tv_content);
		zhenggai_btn_zhenggai = (TextView) findViewById(R.id.zhenggai_btn_zhenggai);
		imgListview1 = (ListView) findViewById(R.id.imgListview1);
		
		main_zgLinear = (LinearLayout) findViewById(R.id.main_zgLinear);
		zhenggai_tv_zhenggairen = (TextView) findViewById(R.id.zhenggai_tv_zhenggairen);
		zhenggai_tv_zhenggaishijian = (TextView) findViewById(R.id.zhenggai_tv_zhenggaishijian);
		zhenggai_tv_content_zhenggai = (TextView) findViewById(R.id.zhenggai_tv_content_zhenggai);
		imgListview2 = (ListView) findViewById(R.id.imgListview2);
	}

	/**
	 * The back button in the title bar just finishes this activity.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
}
