/*
 * Binds NameItem groups to rows. Each row holds the group name and a nested ListView4ScrollView
 * that lists the group's DeptList entries through its own JLYSItemAdapter. Tapping an entry in a
 * nested list starts JLYSActivity with that entry's deptId as a string extra. A static
 * position-to-flag map is rebuilt by each constructor with false for every group, so all instances
 * share the map built last.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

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

public class JLYSMainAdapter extends BaseAdapter {

	private Context mContext;
	private List<NameItem> standardList;
	/**
	 * Points only to the nested adapter created by the most recent getView call; each row's
	 * ListView keeps its own.
	 */
	private JLYSItemAdapter adapter1;
	/**
	 * Static, so it is shared by every instance and reachable through getIsSelected without an
	 * adapter reference; each constructor replaces it.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	
	public JLYSMainAdapter(Context mContext, List<NameItem> standardList) {
		super();
		this.mContext = mContext;
		this.standardList = standardList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

    /**
     * Seeds one false entry per group, keyed 0 to size-1. With three groups the map becomes
     * {0=false, 1=false, 2=false}.
     */
    private void initDate(){
        for(int i=0; i<standardList.size();i++) {
            getIsSelected().put(i,false);   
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
		final NameItem fcitem=standardList.get(position);
		ViewHolder holder;
		LayoutInflater flater = LayoutInflater.from(mContext);
		// Rows are recycled through the ViewHolder tag, so everything below must be reapplied on
		// each call.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.activity_check_main_listview_other, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.regoin_name);
			holder.standard_listview_lv = (ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		Drawable drawable = convertView.getResources().getDrawable(R.drawable.up);
		drawable.setBounds(0, 0,  
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
		
		Drawable drawable1 = convertView.getResources().getDrawable(R.drawable.down);
		drawable1.setBounds(0, 0,  
				drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		
		holder.name.setText(fcitem.getName());
		
		// A fresh list and adapter are built on every call, so a recycled row never shows the
		// previous group's entries. Filling the list after constructing the adapter still works
		// because the adapter reads this same list object.
		final List<DeptList> nameLists=new ArrayList<DeptList>();
		adapter1=new JLYSItemAdapter(mContext, nameLists);
		nameLists.addAll(fcitem.getNameList());
		holder.standard_listview_lv.setAdapter(adapter1);
		adapter1.notifyDataSetChanged();
		holder.standard_listview_lv.setVisibility(View.VISIBLE);

		// The listener is replaced on every bind. Its position parameter shadows the outer one and
		// indexes the nested nameLists, not standardList.
		holder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position,
					long id) {
				Intent intent = new Intent(mContext,JLYSActivity.class);
				// The empty-string concatenation turns the id into text; a deptId of 12 is sent as
				// "12".
				intent.putExtra("deptId", ""+nameLists.get(position).getDeptId());
				mContext.startActivity(intent);
			}
			
		});
        
		return convertView;
	}

	/**
	 * Returns whichever map the most recent constructor or setIsSelected installed.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {  
        return isSelected;  
    }  
  
    /**
     * Replaces the shared map for all instances, including the one initDate filled.
     */
    public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {  
        JLYSMainAdapter.isSelected = isSelected;  
    }  
	
	class ViewHolder {
		private TextView name;
		private ListView4ScrollView standard_listview_lv;
	}
}
