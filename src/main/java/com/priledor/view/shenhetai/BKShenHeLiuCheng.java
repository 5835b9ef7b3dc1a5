/*
 * Shows the review history of one submission as a vertical list. An ExamineList arrives as the
 * serializable extra "oneItem", and each of its ExamineItem entries becomes one row map. A
 * SimpleAdapter with a custom ViewBinder fills shenhe_list_item rows inside a ListView4ScrollView.
 * Reviewer name, time and description use SimpleAdapter's default text binding, while the avatar,
 * status text, description block and view7 are bound from the ExamineItem stored in each row.
 * onCreate sets up the custom title before loadInfo runs, and loadInfo closes the screen when the
 * intent carries no extras.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.ExamineItem;
import com.belrara.model.ExamineList;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核流程
 */
public class BKShenHeLiuCheng extends Activity {

	private ExamineList item;
	private RadioButton backButton;
	private TextView topCaozuo;
	private List<ExamineItem> examineList = null;
	private List<Map<String, Object>> examineMapList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter examineAdapter;
	private ListView4ScrollView examineListView4ScrollView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView and setFeatureInt after it; the
		// back button and title are looked up through the window because they belong to the custom
		// title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_shenhe_liucheng);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("审核流程");
		topCaozuo = ((TextView) getWindow().findViewById(R.id.top_caozuo));
		topCaozuo.setVisibility(View.GONE);

		loadInfo();
	}

	private void loadInfo() {
		if (this.getIntent().getExtras() == null) {
			this.finish();
			return;
		}
		// Present extras are the only check, and item's list is read right away, so the "oneItem"
		// extra must hold an ExamineList.
		item = (ExamineList) this.getIntent().getSerializableExtra("oneItem");
		examineList = item.getExamineList();
		//审核流程
		examineMapList = new ArrayList<Map<String, Object>>();
		if (examineList != null) {
			for (int i = 0; i < examineList.size(); i++) {
				ExamineItem items = examineList.get(i);
				M4Adapter m4Adapter = new M4Adapter();
				m4Adapter.setM1(items);
				m4Adapter.setM2(i);
				Map<String, Object> m = new HashMap<String, Object>();
				// Only the last entry is flagged, and the binder hides view7 for a flagged entry.
				// With three entries, indexes 0 and 1 keep view7 visible and index 2 hides it. The
				// flag is written into the ExamineItem objects held by item.
				if (i == examineList.size()-1) {	//最后一个
					examineList.get(i).setIsxian(true);
				}else {
					examineList.get(i).setIsxian(false); //(非最后一个加线)
				}
				
				m.put("view1", items.getExamineRealName());
				m.put("view2", items.getExamineTime());
				m.put("view3", items.getExamineDescription());
				// The same wrapper sits under four keys so that each custom-bound view can read
				// the whole ExamineItem through getM1, not just a string.
				m.put("view4", m4Adapter);
				m.put("view5", m4Adapter);
				m.put("view6", m4Adapter);
				m.put("view7", m4Adapter);
				examineMapList.add(m);
			}
		}
		
		examineAdapter = new SimpleAdapter(this, examineMapList, 
				R.layout.shenhe_list_item, // 使用一个定义的Layout
				new String[] {"view1", "view2", "view3", "view4", "view5", "view6","view6"}, 
				new int[] {R.id.view1, R.id.view2, R.id.view3, R.id.img_head, R.id.view5, R.id.ly_shenhe_shuoming, R.id.view7}) 
				{ 

			};
		// A true result tells SimpleAdapter the view was bound here. The final false lets it apply
		// its default text binding, which is how view1, view2 and view3 get their strings.
		examineAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data,
					String textRepresentation) {
				switch (view.getId()) {
				case R.id.img_head:
					M4Adapter m4 = (M4Adapter) data;
					String url = ((ExamineItem) m4.getM1()).getAvatarUrl();
					ImageView iv = (ImageView) view;
					DisplayImageOptions options;
					// Sex 1 selects the male placeholder and any other value the female one. The
					// placeholder shows while loading, for an empty URL and on failure, and
					// RoundedBitmapDisplayer(360) rounds the corners.
					if (((ExamineItem) m4.getM1()).getSex() == 1) {
						options = new DisplayImageOptions.Builder()
								.showStubImage(R.drawable.avatar_man)
								.showImageForEmptyUri(R.drawable.avatar_man)
								.showImageOnFail(R.drawable.avatar_man)
								.cacheInMemory(true).cacheOnDisc(true)
								.displayer(new RoundedBitmapDisplayer(360))
								.build();
					} else {
						options = new DisplayImageOptions.Builder()
								.showStubImage(R.drawable.avatar_woman)
								.showImageForEmptyUri(R.drawable.avatar_woman)
								.showImageOnFail(R.drawable.avatar_woman)
								.cacheInMemory(true).cacheOnDisc(true)
								.displayer(new RoundedBitmapDisplayer(360))
								.build();
					}

					ImageLoader.getInstance().displayImage(url, iv, options);

					return true;

				case R.id.view5:
					M4Adapter m = (M4Adapter) data;
					String color=((ExamineItem)m.getM1()).getColorValue();
					String examineStatus=((ExamineItem)m.getM1()).getExamineStatus();
					TextView tv = (TextView) view;
					if (examineStatus == null || examineStatus.equals("")) {
						tv.setText("");
					}else {
						tv.setText(examineStatus);
					}
					// A non-empty colorValue must be a string Color.parseColor accepts, such as "#RRGGBB";
					// a null or empty one keeps the default text colour.
					if (color != null && !color.equals("")) {
						tv.setTextColor(Color.parseColor(color));
					}
					
					
					return true;
				case R.id.ly_shenhe_shuoming:
					M4Adapter m1 = (M4Adapter) data;
					String describe=((ExamineItem)m1.getM1()).getExamineDescription();
					LinearLayout ll = (LinearLayout) view;
					// A null or empty description hides the block with GONE, so a row without
					// remarks takes no space for it.
					if (describe == null || describe.equals("")) {
						ll.setVisibility(View.GONE);
					}else {
						ll.setVisibility(View.VISIBLE);
					}
					return true;
					
				case R.id.view7:
					boolean isLineVisible=((ExamineItem)(((M4Adapter) data).getM1())).isIsxian();
					TextView tv1 = (TextView) view;
					if (isLineVisible) {
						tv1.setVisibility(View.GONE);
					}else {
						tv1.setVisibility(View.VISIBLE);
					}
					return true;
				}
				return false;
			}
		});
		examineListView4ScrollView = (ListView4ScrollView) findViewById(R.id.liucheng);
		examineListView4ScrollView.setAdapter(examineAdapter);
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BKShenHeLiuCheng.this.finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}
}
