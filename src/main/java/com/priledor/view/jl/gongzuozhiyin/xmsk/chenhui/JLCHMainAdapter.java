/*
 * Shows each region as a clickable name above a nested list of its projects, drawn by
 * OtherMainItemAdapter. Tapping the name opens ChenHuiMonthTongJiActivity with the region's
 * dataId. Tapping a project opens ChenHuiQuYuDeatilsActivity with that project's deptId. Both
 * listeners are created again on every bind and capture the current row's data, so a reused row
 * never opens an earlier region.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.belrara.model.NameItem;
import com.control.diy.ListView4ScrollView;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.OtherMainItemAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目实况-考勤的区域列表：每个区域一行，区域名下面是它的项目（完成数/总数和进度条）。点击项目打开
 * ChenHuiQuYuDeatilsActivity。
 */
public class JLCHMainAdapter extends BaseAdapter {

	private Context mContext;
	private List<NameItem> standardList;

	public JLCHMainAdapter(Context mContext, List<NameItem> standardList) {
		this.mContext = mContext;
		this.standardList = standardList;
	}

	@Override
	public int getCount() {
		return standardList.size();
	}

	@Override
	public Object getItem(int position) {
		return standardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listeners below can capture this row's item.
		final NameItem nameItem = standardList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_check_main_listview_other, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.regoin_name);
			holder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(nameItem.getName());
		// 区域名打开本区域的晨会月度统计
		holder.name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ChenHuiMonthTongJiActivity.class);
				// The id goes in as a String through concatenation, so the receiving activity must
				// read it as a string extra.
				intent.putExtra("dataId", "" + nameItem.getDataId());
				mContext.startActivity(intent);
			}
		});
		// 每次绑定新建一份项目列表，点击监听也随之重设，位置总对应本行的项目
		final List<DeptList> nameLists = new ArrayList<DeptList>();
		// A null project list gives an empty nested list, and no project click can occur.
		if (nameItem.getNameList() != null) {
			nameLists.addAll(nameItem.getNameList());
		}
		holder.standard_listview_lv.setAdapter(new OtherMainItemAdapter(mContext, nameLists));
		holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position here is within the nested list, which was built from nameLists, so
				// it indexes that same list. For example, tapping the second project reads
				// nameLists.get(1).
				Intent intent = new Intent(mContext, ChenHuiQuYuDeatilsActivity.class);
				// deptId is also sent as a String, built the same way as dataId above.
				intent.putExtra("deptId", "" + nameLists.get(position).getDeptId());
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private ListView4ScrollView standard_listview_lv;
	}
}
