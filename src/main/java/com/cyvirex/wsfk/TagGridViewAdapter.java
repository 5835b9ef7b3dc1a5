/*
 * Adapter that shows a list of NameItem tags in a grid and draws each cell as chosen or not chosen
 * from the item's own isChoose flag. It also keeps a static map from position to Boolean, reset to
 * all false whenever an adapter is built, which other code can read or replace through the static
 * accessors.
 */
package com.cyvirex.wsfk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class TagGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameItem> nameItem;
	/**
	 * Because the map is static, one map is shared by every instance, and each new adapter
	 * replaces it.
	 */
	private static HashMap<Integer, Boolean> isSelected;  
	public TagGridViewAdapter(Context context,List<NameItem> nameItem) {
		this.mContext = context;
		this.nameItem = nameItem;
		isSelected = new HashMap<Integer, Boolean>();  
		
		initDate();

	}

	private void initDate() {
		// Keys are positions 0 to size-1, so with three items the map is {0=false, 1=false,
		// 2=false}. Items added to the list later get no entry.
		for(int i=0; i<nameItem.size();i++) {
			getIsSelected().put(i, false);
		}  
    }  
	
	@Override
	public int getCount() {
		return nameItem.size();
	}

	@Override
	public Object getItem(int position) {
		return nameItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		NameItem info = nameItem.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		ViewHolder holder;

		// A layout is inflated only when no recycled view is offered, and the holder kept as the
		// view's tag avoids repeating findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.jiancha_list_item_cyvirex, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView
					.findViewById(R.id.xingcheng_sheding_tv_view2);
			holder.ly = (FrameLayout) convertView.findViewById(R.id.ly);
			holder.img_tag = (ImageView) convertView
					.findViewById(R.id.img_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv.setText(info.getName());
		// Both branches set the text colour, background and tick, so a recycled cell never keeps
		// the look of the item it showed before.
		if (info.isChoose()) {
			holder.tv.setTextColor(convertView.getResources().getColor(
					R.color.biaotilan));
			holder.ly.setBackgroundResource(R.drawable.btn_shape_sumbit_gridview_yes);
			holder.img_tag.setVisibility(View.VISIBLE);
		} else {
			holder.tv.setTextColor(convertView.getResources().getColor(
					R.color.menu_color));
			holder.ly.setBackgroundResource(R.drawable.btn_shape_sumbit_gridview_no);
			holder.img_tag.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public static HashMap<Integer, Boolean> getIsSelected() {  
        return isSelected;  
    } 
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		TagGridViewAdapter.isSelected = isSelected;
	}

	class ViewHolder {
		private TextView tv;
		private ImageView img_tag;
		private FrameLayout ly;
	}
}
