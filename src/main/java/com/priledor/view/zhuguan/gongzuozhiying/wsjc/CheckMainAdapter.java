/*
 * Binds a list of NameItem groups to rows that each show the group's name above a nested list of
 * its DeptList entries, rendered by CheckMainItemAdapter. Tapping a nested entry starts one of
 * three department screens, chosen by the global HappyApp.isActivity flag, and passes the entry's
 * id and HappyApp.dateQuery. The constructor also resets a static position-to-Boolean map so it
 * holds one false entry per group. Because the map is static, every instance shares it, and the
 * newest constructor call replaces it.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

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
import com.priledor.view.HappyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CheckMainAdapter extends BaseAdapter {
	
	private Context mContext; // 上下文
	private List<NameItem> standardList;
	/**
	 * Shared by all instances and exposed through the static accessors below; keys are row
	 * positions in standardList.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private CheckMainItemAdapter adapter1;
	
	public CheckMainAdapter(Context mContext, List<NameItem> standardList) {
		super();
		this.mContext = mContext;
		this.standardList = standardList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * Seeds isSelected with each index i mapped to false, for i from 0 to size-1. For example,
	 * three groups give {0=false, 1=false, 2=false}, and an empty list leaves the map empty.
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final NameItem item = standardList.get(position);
		LayoutInflater inflael = LayoutInflater.from(mContext);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflael.inflate(R.layout.activity_check_main_listview_other, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.regoin_name);
			holder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Drawable up = convertView.getResources().getDrawable(R.drawable.up);
		up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
		Drawable down = convertView.getResources().getDrawable(R.drawable.down);
		down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
		
		holder.name.setText(item.getName());
		// The nested adapter keeps a reference to this list, so filling it after the adapter is
		// constructed is still seen. A fresh list per call keeps a recycled row from showing
		// another group's entries.
		final List<DeptList> nameLists = new ArrayList<DeptList>();;
		adapter1 = new CheckMainItemAdapter(mContext,nameLists);
		nameLists.addAll(item.getDeptList());
		holder.standard_listview_lv.setAdapter(adapter1);
		adapter1.notifyDataSetChanged();
		holder.standard_listview_lv.setVisibility(View.VISIBLE);
		holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Here position is the tapped index within the nested list, shadowing the outer
				// row position, so it indexes nameLists. Values of isActivity other than 1, 2 or 3
				// make the tap do nothing, and deptId is sent as a String built by concatenation.
				if (HappyApp.isActivity == 1) {
					Intent intent = new Intent(mContext, ZGDeptActivity.class);
					intent.putExtra("deptId",""+nameLists.get(position).getDataId());
					intent.putExtra("dateQuery", HappyApp.dateQuery);
					mContext.startActivity(intent);
				}else if (HappyApp.isActivity == 2) {
					Intent intent = new Intent(mContext, CheckDeptActivity.class);
					intent.putExtra("deptId",""+nameLists.get(position).getDataId());
					intent.putExtra("dateQuery", HappyApp.dateQuery);
					mContext.startActivity(intent);
				}else if (HappyApp.isActivity == 3) {
					Intent intent = new Intent(mContext, TSDeptActivity.class);
					intent.putExtra("deptId",""+nameLists.get(position).getDataId());
					intent.putExtra("dateQuery", HappyApp.dateQuery);
					mContext.startActivity(intent);
				}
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
		CheckMainAdapter.isSelected = isSelected;
	}
}
