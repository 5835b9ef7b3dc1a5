/*
 * Binds a list of DataItem groups to rows, each showing the group name above an embedded
 * ListView4ScrollView of that group's DeptList entries. getView builds a fresh
 * OtherMainItemAdapter for every row it binds, and tapping an entry starts
 * ChenHuiOtherDeatilsActivity with that entry's deptId. A static per-position selection map is
 * seeded to false on construction and exposed through static accessors.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OtherMainAdapter extends BaseAdapter { 

	private Context mContext;
	/**
	 * Static, so every instance shares it, and each constructor replaces it with a new map; the
	 * most recently built adapter decides its contents.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private List<DataItem> OtherList = null;
	private OtherMainItemAdapter adapter1;
 
	public OtherMainAdapter(Context mContext, List<DataItem> OtherList) {
		this.mContext = mContext; 
		this.OtherList = OtherList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Seeds one false entry per position at construction only, so rows added to OtherList
		// afterwards have no entry.
		for (int i = 0; i < OtherList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return OtherList.size();
	}

	@Override
	public Object getItem(int position) {
		return OtherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final DataItem bean = OtherList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_check_main_listview_other,
					null);
			holder = new ViewHolder();
			holder.name= (TextView) convertView.findViewById(R.id.regoin_name);
			holder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv); 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(bean.getName());
		// A new list per bind, so the click listener below resolves positions against exactly the
		// entries this row's inner adapter displays.
		final List<DeptList> nameLists = new ArrayList<DeptList>();   
		adapter1 = new OtherMainItemAdapter(mContext, nameLists);
		nameLists.addAll(bean.getNameList()); 
		holder.standard_listview_lv.setAdapter(adapter1);
		adapter1.notifyDataSetChanged();
		holder.standard_listview_lv.setVisibility(View.VISIBLE);
		holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) { 
					Intent intent = new Intent(mContext,ChenHuiOtherDeatilsActivity.class);
					// The inner list's position indexes nameLists, and concatenating with an empty
					// string sends the id as a String extra, e.g. 12 becomes "12".
					intent.putExtra("deptId", ""+nameLists.get(position).getDeptId());
					mContext.startActivity(intent);
			}
		});  
		return convertView;
	}

	// 各行的选中状态
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
 
  
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		OtherMainAdapter.isSelected = isSelected;
	}

	class ViewHolder {
		private TextView name; 
		private ListView4ScrollView standard_listview_lv;
	} 
	 
}
