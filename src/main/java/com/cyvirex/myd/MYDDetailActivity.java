/*
 * Read-only view of one completed survey taken from the "oneItem" Intent extra. It shows the
 * title, total score, fill-in time, suggestion text and a numbered topic list. onCreate sets up
 * the custom title bar; initUI then creates the list and MYDDetailAdapter before loadInfo fills
 * that list. If the Intent carries no extras, the screen closes at once.
 */
package com.cyvirex.myd;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;
import com.priledor.view.jiafangmanyidu.MYDDetailAdapter;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MYDDetailActivity extends Activity
{
	private RadioButton backButton = null;
	private TextView topTitle = null;
	private TextView tv_title = null;
	private TextView tv_score = null;
	private TextView tv_time = null;
	private TextView tv_suggest = null;
	
	private ListView myd_listview = null;
	private List<ManyiduItem> topicList = null;
	private ManyiduItem oneItem = null;
	private MYDDetailAdapter adapter = null;

	// 返回事件
	private OnClickListener backPage = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			MYDDetailActivity.this.finish();
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.myd_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2); 
		
		// 返回按钮返回事件
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView)getWindow().findViewById(R.id.top_title);
		topTitle.setText("调查问卷");
		
		initUI();
		loadInfo();
	}

	private void loadInfo()
	{
		if (getIntent().getExtras() == null)
		{
			MYDDetailActivity.this.finish();
			return;
		}

		oneItem = (ManyiduItem) getIntent().getSerializableExtra("oneItem");
		tv_title.setText(oneItem.getTitle());
		tv_score.setText(""+oneItem.getScore());
		// Shows the time as year-month-day hours:minutes after the label "填写时间：" ("fill-in time").
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		tv_time.setText("填写时间：" + format.format(oneItem.getAddTime()));
		tv_suggest.setText(oneItem.getSuggest());
		
		if (topicList != null)
			topicList.clear();

		// Numbers topics "1：", "2：" and so on in list order, the same way as the answer screen.
		for (int i = 0; oneItem.getTopicList() != null && i < oneItem.getTopicList().size(); i++)
		{
			oneItem.getTopicList().get(i).setNumberName((i + 1) + "：");
		}
		
		// With no topics the list is hidden instead of shown empty.
		if (oneItem.getTopicList() == null || oneItem.getTopicList().isEmpty())
		{
			myd_listview.setVisibility(View.GONE);
		} else
		{
			myd_listview.setVisibility(View.VISIBLE);
			// Adds into the list that initUI created, rather than replacing it.
			topicList.addAll(oneItem.getTopicList());
			myd_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private void initUI()
	{
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_suggest = (TextView) findViewById(R.id.tv_suggest);
		myd_listview = (ListView) findViewById(R.id.myd_listview);
		
		topicList = new ArrayList<ManyiduItem>();
		adapter = new MYDDetailAdapter(MYDDetailActivity.this, topicList);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key finishes the activity; every key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return false;
	}
	
}
