/*
 * Shows a work guide: three staff names and a list of JihuaItem title and description pairs, all
 * read from a JiankongList passed as the "list" extra. If the Intent has no extras, it opens
 * JiankongMainActivity and finishes. The list is bound with a SimpleAdapter built once in
 * loadInfo, so no data changes after the screen is shown.
 */
package com.priledor.view.jiankong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.JiankongList;
import com.belrara.model.JihuaItem;
import com.jieguanyi.R;
import com.priledor.view.JiankongMainActivity;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JihuaDetails extends Activity {
	
	private ListView4ScrollView listView = null;
	private RadioButton backButton;
	private JiankongList jiancha;
	private TextView directorRealName, areaManagerRealName, qualityRealName;
	private List<JihuaItem> jihuaList = null;

	private List<Map<String, Object>> arrayList;
	private SimpleAdapter simpleAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jihua_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		// top_title lives in the custom title layout, so it is looked up through the window after
		// setFeatureInt has applied that layout.
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("作业指南");

		directorRealName = (TextView) findViewById(R.id.directorRealName);
		areaManagerRealName = (TextView) findViewById(R.id.areaManagerRealName);
		qualityRealName = (TextView) findViewById(R.id.qualityRealName);
		listView = (ListView4ScrollView) findViewById(R.id.list);	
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
		if (bundle == null) {
			Intent intent = new Intent(JihuaDetails.this, JiankongMainActivity.class);
			startActivity(intent);
			finish();
		}else{
			// Any Intent that has extras must carry a JiankongList under "list", because jiancha
			// is used right away without a null check.
			jiancha =  (JiankongList) getIntent().getSerializableExtra("list");
			directorRealName.setText(jiancha.getDirectorRealName());
			areaManagerRealName.setText(jiancha.getAreaManagerRealName());
			qualityRealName.setText(jiancha.getQualityRealName());
			jihuaList = jiancha.getJihuaList();
			
			// arrayList is created even when jihuaList is null, so the adapter gets an empty list
			// and the screen shows no rows instead of failing.
			arrayList = new ArrayList<Map<String, Object>>();
			if (jihuaList != null) {
				for (int i = 0; i < jihuaList.size(); i++) {
					JihuaItem item = jihuaList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item.getTitle());
					map.put("view2", item.getDescription());
					arrayList.add(map);
				}
			}
			// The key array and the id array are matched by position, so "view1" fills R.id.view1
			// and "view2" fills R.id.view2. A new column needs an entry in both arrays and a
			// matching put above.
			simpleAdapter = new SimpleAdapter(this, arrayList, R.layout.zuoyezhinan_list, new String[] { "view1", "view2" }, new int[] { R.id.view1, R.id.view2 });
			listView.setAdapter(simpleAdapter);
		}		
	}

}
