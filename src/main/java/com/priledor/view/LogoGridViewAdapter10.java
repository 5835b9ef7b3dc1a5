/*
 * Grid adapter for menu entries in which only dataId 34 is drawn, with its icon, its name and a
 * badge taken from HappyApp.OrderCount. Cells are reused through a ViewHolder. A static map from
 * position to false is rebuilt by each constructor and shared by all instances of this class.
 */
package com.priledor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.menuList;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class LogoGridViewAdapter10 extends BaseAdapter{
	private Context mContext;
	private List<menuList> menuList7;
	
	/**
	 * Static, so each new LogoGridViewAdapter10 replaces the map that the static getter returns to
	 * every caller.
	 */
	private static HashMap<Integer,Boolean> isSelected;

	public LogoGridViewAdapter10(Context mContext, List<menuList> menuList) {
		this.mContext = mContext;
		this.menuList7 = menuList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Adds keys 0 to size-1, each set to false; with four entries the keys are 0 to 3.
		for (int i = 0; i < menuList7.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	@Override
	public int getCount() {
		return menuList7.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList7.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		menuList item = menuList7.get(position);
        LayoutInflater mInflater =LayoutInflater.from(mContext);
		ViewHolder holder;
		// A new cell is inflated and its child views are cached in its tag; a recycled cell reuses
		// them.
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.logo_gridview_item, null);
			holder = new ViewHolder();
			holder.logo_img = (ImageView)convertView.findViewById(R.id.logo_img);
			holder.count = (TextView)convertView.findViewById(R.id.count);
			holder.logo_name = (TextView)convertView.findViewById(R.id.logo_name);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// Only dataId 34 changes the cell. Any other entry keeps the badge visibility, icon and
		// name it was inflated or recycled with. For 34, a count of 0 hides the badge, 100 shows
		// "99+" and 42 shows "42".
		if(item.getDataId()==34){
			if(HappyApp.OrderCount==0){
				holder.count.setVisibility(View.GONE);
			}else if(HappyApp.OrderCount>99){
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText("99+");
			}else{
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(""+HappyApp.OrderCount);
			}
			holder.logo_img.setImageDrawable(convertView.getResources().getDrawable(R.drawable.jiazhengdingdan));
			holder.logo_name.setText(item.getName());
		} 
		return convertView;
	}
	class ViewHolder {
		private ImageView logo_img;
        private TextView count;
        private TextView logo_name;
	}
	//获取选中的对象
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		LogoGridViewAdapter10.isSelected = isSelected;
	}
}
