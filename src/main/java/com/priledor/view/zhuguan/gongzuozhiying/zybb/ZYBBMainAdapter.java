/*
 * Builds a two-level list: each NameItem row shows its name and, beneath it, a nested list of its
 * DeptList entries handled by CheckMainItemAdapter. Tapping a department opens ZYBBDeptActivity
 * with that department's id and the app-wide HappyApp.dateQuery. A static position-to-flag map is
 * reset to all false whenever an instance is constructed, so it is shared by, and overwritten by,
 * every instance.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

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
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CheckMainItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZYBBMainAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Reassigned on every getView call, so it only ever refers to the nested adapter of the row
	 * bound most recently.
	 */
	private CheckMainItemAdapter adapter1;
	/**
	 * Static, so every instance of this adapter, and any caller of getIsSelected, sees the same
	 * map; constructing a new adapter replaces it.
	 */
	private static HashMap<Integer, Boolean> isSelected;	
	private List<NameItem> standardList;

	public ZYBBMainAdapter(Context mContext,List<NameItem> standardList) {
		this.mContext=mContext;
		this.standardList=standardList;
		isSelected=new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * Puts a false flag for each index from 0 to size-1, so 3 items give {0=false, 1=false,
	 * 2=false}. Items added to the list after construction get no entry.
	 */
	private void initDate(){
		for(int i=0;i<standardList.size();i++){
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
		final NameItem nameItem=standardList.get(position);
		ViewHolder viewHolder;
		LayoutInflater mInflater=LayoutInflater.from(mContext);
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.activity_check_main_listview_other, null);
			viewHolder=new ViewHolder();
			viewHolder.name=(TextView) convertView.findViewById(R.id.regoin_name);
			viewHolder.standard_listview_lv=(ListView4ScrollView) convertView.findViewById(R.id.standard_listview_lv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		Drawable up = convertView.getResources().getDrawable(R.drawable.up);
		up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
		Drawable down = convertView.getResources().getDrawable(R.drawable.down);
		down.setBounds(0, 0, down.getMinimumWidth(), down.getMinimumHeight());
		viewHolder.name.setText(nameItem.getName());
		// A fresh list is created for each bind and captured by the click listener below, so a
		// recycled row reports the departments of the row it now shows, not the departments of the
		// row it showed before.
		final List<DeptList> nameLists = new ArrayList<DeptList>();
		adapter1 = new CheckMainItemAdapter(mContext, nameLists);
		nameLists.addAll(nameItem.getDeptList());
		viewHolder.standard_listview_lv.setAdapter(adapter1);
		viewHolder.standard_listview_lv.setVisibility(View.VISIBLE);
		// The listener is replaced on each bind, so a reused nested list never keeps the listener
		// of its earlier row.
		viewHolder.standard_listview_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView,
					int itemPosition, long itemId) {
				Intent intent=new Intent(mContext,ZYBBDeptActivity.class);
				// Concatenating with an empty string passes the id as text, so an id of 42 is sent
				// as "42".
				intent.putExtra("deptId", ""+nameLists.get(itemPosition).getDataId());
				// The date is read from the static field at the moment of the click, not at the
				// moment the row was bound.
				intent.putExtra("dateQuery", HappyApp.dateQuery);
				mContext.startActivity(intent);
			}
			
		});
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replacing the static map affects every instance at once.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZYBBMainAdapter.isSelected = isSelected;
	}

	class ViewHolder{
		private TextView name;
		private ListView4ScrollView standard_listview_lv;
	}
}
