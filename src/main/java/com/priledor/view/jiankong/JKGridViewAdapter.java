/*
 * Adapts a list of ImgItem to grid cells that show a name and a thumbnail fetched through
 * HttpUtil.loadImage. getView reuses cells through a ViewHolder kept in the view's tag. Each
 * asynchronous image callback checks that tag, so a recycled cell keeps only the image for its
 * current item. A static position-to-Boolean map is reset to all false by the constructor and is
 * shared by every instance through getIsSelected and setIsSelected.
 */
package com.priledor.view.jiankong;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.rentarex.util.HttpUtil;

import java.util.HashMap;
import java.util.List;

public class JKGridViewAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<ImgItem> nameItem;
	/**
	 * Static, so constructing any new adapter replaces the map that every caller of getIsSelected
	 * sees.
	 */
	private static HashMap<Integer,Boolean> isSelected;
	
	public JKGridViewAdapter(Context context,List<ImgItem> nameItem){
		this.mContext= context;
		this.nameItem =nameItem;
		isSelected = new HashMap<Integer,Boolean>();
		initDate();
	}
	
	/**
	 * Seeds one false entry for each index from 0 to size-1; an empty list leaves the map empty.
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
		ImgItem my =  nameItem.get(position); 
		ViewHolder holder; 
		LayoutInflater inflater = LayoutInflater.from(mContext); 
		if (convertView==null) { 
			convertView = inflater.inflate(R.layout.jingkong_gridview_item,null); // 映射布局
			holder = new ViewHolder(); 
			holder.tv=(TextView) convertView.findViewById(R.id.jk_gv_tv); 
		    holder.img_jk = (ImageView) convertView.findViewById(R.id.img_jk);
		    
			convertView.setTag(holder); 
		} else {
			holder=(ViewHolder) convertView.getTag();
		} 
		holder.tv.setText(my.getName());
		
		
		
		String url = my.getThumbImg();
		final String requestUrl = url;
		// Tagging the view before the request lets the callback detect reuse: if this cell is
		// rebound to another item, its tag is replaced and the late result is dropped.
		holder.img_jk.setTag(requestUrl);
		if(url != null && !url.equals("")){
			HttpUtil.loadImage(url, new HttpUtil.ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) {
					if (holder.img_jk.getTag() != requestUrl) {
						return;
					}
					if(imageBitmap != null){
						holder.img_jk.setImageBitmap(imageBitmap);
					}else{
						holder.img_jk.setImageResource(R.drawable.gone);
					}
				}
			});
		}else{
			// A null or empty URL shows the fallback drawable at once, which also replaces any
			// image left from the cell's previous item.
			holder.img_jk.setImageResource(R.drawable.gone);
		}
		
		return convertView;
	}
	
	class ViewHolder { 
		private TextView tv;
		private ImageView img_jk;
		private LinearLayout ly;	
	}
	
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		JKGridViewAdapter.isSelected = isSelected;
	}

}
