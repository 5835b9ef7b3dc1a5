/*
 * Displays one ManyiduItem passed in the launching Intent under oneItem. Its title, score, fill
 * time and suggestion go into text views, and its topic list feeds a MYDDetailAdapter. initUI must
 * run before loadInfo, because loadInfo writes to the views and to topicList, and initUI creates
 * both and already hands topicList to the adapter.
 */
package com.priledor.view.jiafangmanyidu;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MYDDetailActivity extends Activity {
	private RadioButton backButton;
	private TextView topTitle;
	private TextView tv_title,tv_score,tv_time,tv_suggest;
	private ListView myd_listview;
	private MYDDetailAdapter adapter;
	private List<ManyiduItem> topicList = null;
	private ManyiduItem oneItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.myd_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_2);
		
		//返回按钮
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		// 标题栏
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		topTitle.setText("调查问卷");
		
		initUI();
		loadInfo();
	}
	
	//加载数据
	private void loadInfo(){
		// Finishes the activity and returns when the Intent carries no extras, so the views are
		// not filled without data.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		oneItem = (ManyiduItem) getIntent().getSerializableExtra("oneItem");
		tv_title.setText(oneItem.getTitle());
		tv_score.setText(""+oneItem.getScore());
		// Adds the prefix to the add time, formatted as year-month-day hour:minute.
		tv_time.setText("填写时间："+new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oneItem.getAddTime()));
		tv_suggest.setText(oneItem.getSuggest());
		if(topicList!=null){
			topicList.clear();
		}
		if(oneItem.getTopicList()!=null){
			// Numbers the topics from 1 by writing the label onto the topic objects themselves, so
			// the first topic is labelled 1 followed by a colon.
			for (int i = 0; i < oneItem.getTopicList().size(); i++) {
				oneItem.getTopicList().get(i).setNumberName((i+1)+"：");
			}
		}
		
		// The list is shown only when there is at least one topic. topicList is the same list the
		// adapter was built with, so filling it and then calling notifyDataSetChanged refreshes
		// the rows.
		if(oneItem.getTopicList()!=null&&!oneItem.getTopicList().isEmpty()){
			myd_listview.setVisibility(View.VISIBLE);
			topicList.addAll(oneItem.getTopicList());
			myd_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}else {
			myd_listview.setVisibility(View.GONE);
		}
		
		
	}
	
	//点击返回按钮
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			MYDDetailActivity.this.finish();
		}
	};
	//初始化控件
	private void initUI() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_suggest = (TextView) findViewById(R.id.tv_suggest);
		myd_listview = (ListView) findViewById(R.id.myd_listview);
		
		// Created once here and shared with the adapter, so later updates must change this list in
		// place rather than replace it.
		topicList = new ArrayList<ManyiduItem>();
		adapter = new MYDDetailAdapter(MYDDetailActivity.this, topicList);

	}

	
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
