/*
 * Grid adapter for menu entries in which only dataId 36 is drawn, showing its icon and name with
 * the badge always hidden. Cells are reused through a ViewHolder. A static map from position to
 * false is rebuilt by each constructor and shared by all instances.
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

public class LogoGridViewAdapter11 extends BaseAdapter{
	private Context mContext;
	private List<menuList> menuList7;
	
	/**
	 * Shared by all instances. Constructing another adapter or calling setIsSelected replaces it
	 * for every caller of getIsSelected.
	 */
	private static HashMap<Integer,Boolean> isSelected;

	public LogoGridViewAdapter11(Context mContext, List<menuList> menuList) {
		this.mContext = mContext;
		this.menuList7 = menuList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Puts false for positions 0 to size-1 in the static map; with three entries the keys are
		// 0, 1 and 2.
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
		// Only dataId 36 sets anything. Other entries keep the icon, name and badge visibility
		// from the layout or from the recycled cell.
		if(item.getDataId()==36){
			holder.count.setVisibility(View.GONE);
			holder.logo_img.setImageDrawable(convertView.getResources().getDrawable(R.drawable.xmsk));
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
		LogoGridViewAdapter11.isSelected = isSelected;
	}
}
