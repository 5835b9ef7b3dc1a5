/*
 * Adapts a list of JiankongProjectItem to list rows that show the item's name, styled by its
 * isChoose flag. Chosen rows get a white background, with the text and the marker line in the
 * title colour; other rows use the list background and menu colours. Rows are reused through a
 * ViewHolder kept in the view's tag. Like the grid adapter, it keeps a static position-to-Boolean
 * map that each constructor replaces and fills with false.
 */
package com.priledor.view.jiankong;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.JiankongProjectItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class JKListViewAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<JiankongProjectItem> nameItem;
	/**
	 * Shared by all instances, so the most recent constructor call decides its contents.
	 */
	private static HashMap<Integer,Boolean> isSelected;
	
	public JKListViewAdapter(Context context,List<JiankongProjectItem> nameItem){
		this.mContext= context;
		this.nameItem =nameItem;
		isSelected = new HashMap<Integer,Boolean>();
		initDate();
	}
	
	/**
	 * Adds one false entry per index; nothing is added for an empty list.
	 */
	private void initDate() 
	{
		for(int i=0; i<nameItem.size();i++) {
			getIsSelected().put(i,false);
		}
	}	
	
	
	@Override
	public int getCount() {
		return nameItem.size();
	}
	@Override
	public Object getItem(int index) {
		return nameItem.get(index);
	}
	@Override
	public long getItemId(int index) {
		return index;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JiankongProjectItem my =  nameItem.get(position); 
		ViewHolder holder; 
		LayoutInflater inflater = LayoutInflater.from(mContext); 
		if (convertView==null) { 
			convertView = inflater.inflate(R.layout.jiankong_list_item, null);// 映射布局
			holder = new ViewHolder(); 
			holder.ly = (LinearLayout) convertView.findViewById(R.id.ly);
			holder.tv = (TextView) convertView.findViewById(R.id.view1); 
			holder.xian = (TextView) convertView.findViewById(R.id.xian);
			convertView.setTag(holder); 
		} else {
			holder=(ViewHolder) convertView.getTag();
		} 
		holder.tv.setText(my.getName());
		// Both branches set all three colours, so a recycled row never keeps the styling of the
		// item it showed before.
		if (my.isChoose()) {  
			holder.ly.setBackgroundColor(convertView.getResources().getColor(R.color.white));
			holder.tv.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
			holder.xian.setBackgroundColor(convertView.getResources().getColor(R.color.biaotilan));
        } else { 
        	holder.ly.setBackgroundColor(convertView.getResources().getColor(R.color.listBg_color));
        	holder.tv.setTextColor(convertView.getResources().getColor(R.color.menu_color));
        	holder.xian.setBackgroundColor(convertView.getResources().getColor(R.color.listBg_color));
        }  
		
		return convertView;
	}
	
	class ViewHolder { 
		private TextView tv;
		private LinearLayout ly;
		private TextView xian;
	}	
	
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		JKListViewAdapter.isSelected = isSelected;
	}

}
