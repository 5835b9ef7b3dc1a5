/*
 * Lists areas, each row showing the area name above a nested list built from that area's own name
 * list. Tapping a nested entry opens XunChaDetailsActivity with that entry's deptId. A static map
 * of selection flags, one per position and all false at first, is rebuilt by every constructor and
 * shared by all instances.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DeptList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class XunChaAdapter extends BaseAdapter {
	private List<NameItem> quyuList;				//区域列表
	private Context mContext;
	/**
	 * Static, so a newly built adapter resets the flags seen by every other instance.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private XunChaItemAdapter adapter1;
	
	public XunChaAdapter(Context context, List<NameItem> quyuList) {
		mContext = context;
		this.quyuList = quyuList;
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();
	}
	// 初始化isSelected的数据
	private void initDate() {
		// Keys run from 0 to size-1; an empty list leaves the map empty.
		for (int i = 0; i < quyuList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	@Override
	public int getCount() {
		return quyuList.size();
	}

	@Override
	public Object getItem(int position) {
		return quyuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NameItem item = quyuList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_set_listview, null);
			holder = new ViewHolder();
			holder.name = convertView.findViewById(com.hekr.push.R.id.name);
			holder.standard_listview_lv = convertView.findViewById(R.id.standard_listview_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.name.setText(item.getName());
		// A fresh list per getView call, so the click listener captures only this row's entries
		// even when the row view is recycled.
		final List nameLists = new ArrayList();
		// Replaced on every getView call, so this field holds only the adapter of the last row
		// bound.
		adapter1 = new XunChaItemAdapter(mContext, nameLists);
		nameLists.addAll(item.getNameList());
		holder.standard_listview_lv.setAdapter(adapter1);
		adapter1.notifyDataSetChanged();
		holder.standard_listview_lv.setVisibility(View.VISIBLE);
		
		holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position1, long id) {
				Intent intent = new Intent(mContext, XunChaDetailsActivity.class);
				// Each nested entry is cast to DeptList, and its deptId is converted to a string
				// for the extra.
				intent.putExtra("deptId", ""+((DeptList) nameLists.get(position1)).getDeptId());
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder {
		private TextView name;
		private ListView4ScrollView standard_listview_lv;
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		XunChaAdapter.isSelected = isSelected;
	}

}
