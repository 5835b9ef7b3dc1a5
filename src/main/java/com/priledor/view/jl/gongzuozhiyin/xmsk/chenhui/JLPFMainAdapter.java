/*
 * Adapter for the outer list: each NameItem row shows its name and a nested ListView4ScrollView
 * listing that item's DeptList entries through a new JLPFItemAdapter. Tapping an inner row starts
 * JLChenHuiPingFenActivity with that department's id as a String extra. The static isSelected map
 * is shared by every instance, and each constructor replaces it with one false entry per item.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

public class JLPFMainAdapter extends BaseAdapter  {
	private Context mContext;
	/**
	 * Replaced on every getView call, so it refers only to the inner adapter built most recently.
	 */
	private JLPFItemAdapter adapter1;
	private List<NameItem> standardList;

	/**
	 * Static, so it is shared by every instance of this adapter; constructing a new adapter
	 * discards the previous map.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	public JLPFMainAdapter(Context mContext, List<NameItem> standardList) {
		super();
		this.mContext = mContext;
		this.standardList = standardList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * Adds an entry for each index from 0 to size-1; items added to standardList later get no
	 * entry.
	 */
	private void initDate() {
		for (int i = 0; i < standardList.size(); i++) {
			getIsSelected().put(i, false);
		}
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NameItem newUnit = standardList.get(position);
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_check_main_listview_other, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.regoin_name);
			holder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Drawable drawable = convertView.getResources().getDrawable(R.drawable.up);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		Drawable drawable1 = convertView.getResources().getDrawable(R.drawable.down);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		holder.name.setText(newUnit.getName());
		// A fresh list is built on each bind, so the click listener below captures this row's
		// departments even when the row view is recycled.
		final List<DeptList> nameLists = new ArrayList<DeptList>();
		adapter1 = new JLPFItemAdapter(mContext, nameLists);
		nameLists.addAll(newUnit.getNameList());
		holder.standard_listview_lv.setAdapter(adapter1);
		adapter1.notifyDataSetChanged();
		holder.standard_listview_lv.setVisibility(View.VISIBLE);
		holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				
				Intent intent = new Intent(mContext, JLChenHuiPingFenActivity.class);
				// The long id is sent as a String so that it matches the getString call in
				// JLChenHuiPingFenActivity.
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

	/**
	 * Static accessors for the shared selection map; setIsSelected replaces the map for every
	 * instance.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		JLPFMainAdapter.isSelected = isSelected;

	}

	
}
