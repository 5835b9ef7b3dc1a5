/*
 * Shows an expandable list whose group header floats at the top while scrolling, filled from one
 * GET request to /quyuListQry. onCreate sets up the custom title, the list and its click handling,
 * starts the request, and then attaches the floating header. The response comes back through
 * Allhandler, which refills the shared quyuList and rebinds the list. The header's title is read
 * from quyuList by group position, so that list must hold an entry for every group the list shows.
 */
package com.pririlio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.pririlio.adapter.PririLioAdapter;
import com.pririlio.controller.IDockingHeaderUpdateListener;
import com.jieguanyi.R;
import com.rentarex.supports.AsyncHttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpandableListViewActivity extends Activity {
	private PririLio listView;
	private PririLioAdapter adapter;
	private List<NameItem> quyuList;
	private RadioButton backButton;
	/**
	 * Created during activity construction, so it handles messages on the main thread. It reads a
	 * NameList stored under the key "result". A null result leaves everything as it was, a missing
	 * or empty list hides the view, and otherwise quyuList is replaced and the adapter is set and
	 * refreshed.
	 */
	private Handler Allhandler = new Handler() {
		public void handleMessage(Message msg) {
			NameList info = (NameList) msg.getData().getSerializable("result");
			if (info == null) {
				return;
			}
			// Clearing happens before the empty check, so an empty response also drops the old
			// entries that the floating header reads.
			if (quyuList != null)
				quyuList.clear();
			if (info.getQuyuList() == null || info.getQuyuList().isEmpty()) {
				listView.setVisibility(View.GONE);
				return;
			}
			quyuList.addAll(info.getQuyuList());
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		};
	};
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The custom title feature must be requested before setContentView, which is why the title
		// layout is only applied after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.expandable_listview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		// 初始化DockingExpandableListView
		listView = (PririLio) findViewById(R.id.docking_list_view);
		listView.setGroupIndicator(null);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		quyuList = new ArrayList<NameItem>();
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// 如果该组是展开的，我们把他收起来，并返回true表示我们处理了展开或者收起事件，不需要ExpandableListView再处理。
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					// 如果该组是收起的，我们把他展开，并返回true表示我们处理了展开或者收起事件，不需要ExpandableListView再处理。
					parent.expandGroup(groupPosition);
				}
				return true;
			}
		});
		// This only starts the request; the result arrives later through Allhandler, by which time
		// the floating header below is already attached.
		getData();
		// 设置悬浮头部VIEW
		View headerView = getLayoutInflater().inflate(R.layout.group_view_item,
				listView, false);
		listView.setDockingHeader(headerView, new IDockingHeaderUpdateListener() {

			@Override
			public void onUpdate(View headerview, int position,
					boolean isExpanded) {
				// position is the group whose header is floating, and it indexes quyuList
				// directly, so it must stay below that list's size.
				TextView title = ((TextView) headerview
						.findViewById(R.id.group_view_title));
				// 移动HeaderView的同时，改变TextView的内容
				title.setText(quyuList.get(position).getName());
			}
		});
	}

	// 获取数据
	private void getData() {
		// No query parameters are sent. The helper gets NameList.class to parse the response into
		// and the handler to deliver it to.
		Map<String, String> params = new HashMap<String, String>();
		new AsyncHttpHelper<>(this, Allhandler, "/quyuListQry",
				NameList.class, params).doGet();
	}
}
