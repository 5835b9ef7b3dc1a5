/*
 * Shows one inspection record that arrives as a serializable "oneItem" extra, with the
 * "changeType" extra choosing the title text. onCreate binds the custom title bar and the content
 * views, then loadInfo fills them. If the Intent has no extras, or has no "changeType", the screen
 * opens JiankongMainActivity and finishes instead. The record's image URLs are packed into a
 * single ItemEntity per list and shown through ListItemAdapter: listview1 holds the record's own
 * images and listview2 holds the images of the promote section.
 */
package com.priledor.view.jiankong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ImgItem;
import com.belrara.model.JianchaItem;
import com.jieguanyi.R;
import com.priledor.view.JiankongMainActivity;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class JiankongDetails extends Activity {

	private RadioButton backButton; 
	private JianchaItem item;
	private TextView danhao;
	private TextView name, real_name, score, date_add, description;
	private TextView biaozhun, tsz, tssj, tssm;
	private LinearLayout promoteLayout, loadImgLinear;
	private ListView listview1, listview2;
	
	private ArrayList<ItemEntity> itemEntities;
	private TextView topTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView, or Android throws, and
		// setFeatureInt must run after it, or the custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jiankong_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);

		// The back button and top_title belong to custom_title_1, so they are found through the
		// window rather than the content layout.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		danhao = (TextView) findViewById(R.id.danhao);
		name = (TextView) findViewById(R.id.name);
		real_name = (TextView) findViewById(R.id.real_name);
		date_add = (TextView) findViewById(R.id.date_add);
		date_add = (TextView) findViewById(R.id.date_add);
		score = (TextView) findViewById(R.id.score);
		biaozhun = (TextView) findViewById(R.id.biaozhun);
		description = (TextView) findViewById(R.id.description);
		// 投诉
		tsz = (TextView) findViewById(R.id.tsz);
		tssj = (TextView) findViewById(R.id.tssj);
		tssm = (TextView) findViewById(R.id.tssm);
		
		listview1 = (ListView) findViewById(R.id.listview1);
		listview2 = (ListView) findViewById(R.id.listview2);
		promoteLayout = (LinearLayout) findViewById(R.id.promoteLayout);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		loadInfo();
	}

	// 返回按钮
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	// 获取数据
	private void loadInfo() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("changeType")) {

				// Callers that put "changeType" must also put a JianchaItem under "oneItem",
				// because item is used below without a null check.
				item = (JianchaItem) getIntent().getSerializableExtra("oneItem");
				int changeType = bundle.getInt("changeType");
				// The values 1, 2 and 3 each pick their own title, and any other value, including
				// 0, falls through to the last title.
				if (changeType == 1) {
					topTitle.setText("保洁检查");
				} else if (changeType == 2) {
					topTitle.setText("内部整改单");
				}else if(changeType==3){
					topTitle.setText("物业整改单");
				} else {
					topTitle.setText("物业检查");
				}
				name.setText(item.getName());
				real_name.setText(item.getAction_real_name());
				date_add.setText(new SimpleDateFormat("yyyy.MM.dd HH:mm")
						.format(item.getAddTime()));
				score.setText(item.getScore() + " 分");
				description.setText(item.getDescription());
				// A positive normal_id shows its odd number in the "第N条" form, so normal_odd_num 5
				// becomes "第5条". Zero or a negative value shows "无".
				if (item.getNormal_id() > 0) {
					biaozhun.setText("第" + item.getNormal_odd_num() + "条");
				} else {
					biaozhun.setText("无");
				}
				// Only is_rectify 2 shows a number, prefixed with Z, so ts_num 12 gives
				// "整改单号：Z12".
				if (item.getIs_rectify() == 2) {
					danhao.setText("整改单号：Z" + item.getTs_num());
				} else {
					danhao.setText("整改单号：无");
				}
				// The promote section is filled only when is_set_color is 2. Otherwise
				// promoteLayout keeps the visibility set in the layout.
				if (item.getIs_set_color() == 2) {
					promoteLayout.setVisibility(View.VISIBLE);
					tsz.setText(item.getUserName());
					// A null promote date leaves tssj with its layout text.
					if (item.getDate_promote() != null) {
						tssj.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
								.format(item.getDate_promote()));
					}
					tssm.setText(item.getPromote());
					
					// Every URL goes into one ItemEntity, so the adapter always gets exactly one
					// entry. An empty image list still yields one entry with no URLs.
					List<ImgItem> tsImgList = item.getTsImgList();
					if (tsImgList != null) {
						itemEntities = new ArrayList<ItemEntity>();
						int listSize = tsImgList.size();
						ArrayList<String> img = new ArrayList<String>();
						for (int i = 0; i < listSize; i++) {
							img.add(tsImgList.get(i).getBigImg());
							if(i==(listSize-1)){
								loadImgLinear.setVisibility(View.GONE);
							}
						}

						String imgUrl = "";
						String title = "";
						String username = "";

						ItemEntity itemEntity = new ItemEntity(imgUrl, username,
								title, img);
						itemEntities.add(itemEntity);
						
						listview2.setAdapter(new ListItemAdapter(this,
								itemEntities));
					} else {
						// With no promote images, listview2 is hidden rather than left empty.
						listview2.setVisibility(View.GONE);
					}
				}

				
				// Assigning a new list to itemEntities leaves the list object already given to
				// listview2's adapter unchanged.
				List<ImgItem> imgList = item.getImgList();
				if (imgList != null) {
					itemEntities = new ArrayList<ItemEntity>();
					int listSize = imgList.size();
					ArrayList<String> img = new ArrayList<String>();
					for (int i = 0; i < listSize; i++) {
						img.add(imgList.get(i).getBigImg());
						if(i==(listSize-1)){
							loadImgLinear.setVisibility(View.GONE);
						}
					}

					String imgUrl = "";
					String title = "";
					String username ="";
					ItemEntity itemEntity = new ItemEntity(imgUrl, username,
							title, img);
					itemEntities.add(itemEntity);

					listview1.setAdapter(new ListItemAdapter(this,
							itemEntities));
				}

				// The loading row is hidden on every path through this branch, including when
				// imgList is null and the loops never ran.
				loadImgLinear.setVisibility(View.GONE);
			}else{
				Intent intent = new Intent(JiankongDetails.this, JiankongMainActivity.class);
				startActivity(intent);
				finish();		
			}
		}else{
			Intent intent = new Intent(JiankongDetails.this, JiankongMainActivity.class);
			startActivity(intent);
			finish();
		}
	}

}
