/*
 * Adapts a list of WuliaoItem to rows that show name, version, spec, price and a chosen or
 * not-chosen marker taken from item.isChoose(). Items with an image list also get a nested
 * ListView, fed with one ItemEntity that holds every big-image string. The constructor fills the
 * static isSelected map with false for each position. That map is shared by all adapter instances
 * through the static accessors, and getView never reads it.
 */
package com.priledor.view.wuliao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.ImgItem;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter1;

public class WuliaoLeixingAdapter1 extends BaseAdapter {

	private List<WuliaoItem> nameItem;
	/**
	 * Static, so constructing any adapter replaces the map seen by every instance and by callers
	 * of getIsSelected.
	 */
	private static HashMap<Integer,Boolean> isSelected;
	private Context mContext;
	private int imgWidth;
	
	/**
	 * Rebuilt in each getView call for an item with images, so it holds only the entity of the
	 * last such row.
	 */
	private ArrayList<ItemEntity> itemEntities;

	public WuliaoLeixingAdapter1 (Context context, List<WuliaoItem> nameItem) {
		this.mContext = context;
		this.nameItem = nameItem;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
		
	}
	/**
	 * Puts one false entry per position; three items give keys 0, 1 and 2. Items added to the list
	 * later get no entry.
	 */
	private void initDate(){
        for(int i=0; i<nameItem.size();i++) {
                getIsSelected().put(i,false);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		WuliaoItem item = nameItem.get(position);
		LayoutInflater listContainer = LayoutInflater.from(mContext);
		ViewHolder viewHolder = null;
		// The views are inflated and looked up only when there is no recycled view. A recycled
		// view brings its holder back through its tag.
		if (convertView == null) {
			convertView = listContainer.inflate(R.layout.qinggou_leixing_list_item1, null);
			viewHolder = new ViewHolder();
			viewHolder.ly = (LinearLayout) convertView.findViewById(R.id.ly);				
			viewHolder.img = (ImageView)convertView.findViewById(R.id.img_view);
			viewHolder.view1 = (TextView)convertView.findViewById(R.id.view1);
			viewHolder.view2 = (TextView)convertView.findViewById(R.id.view2);				
			viewHolder.view3 = (TextView)convertView.findViewById(R.id.view3);
			viewHolder.view4 = (TextView)convertView.findViewById(R.id.view4);
			viewHolder.view5 = (ListView)convertView.findViewById(R.id.view5);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.view1.setText(item.getM_name());
		viewHolder.view2.setText(item.getVersion());
		viewHolder.view3.setText(item.getSpec());
		viewHolder.view4.setText(item.getPrice() + "");
		List<ImgItem> imgList = item.getImgList();
		// A null image list hides the nested list. An empty but non-null list still shows it, with
		// an entity holding no images.
		if(imgList != null){
			viewHolder.view5.setVisibility(View.VISIBLE);

			itemEntities = new ArrayList<ItemEntity>();
			ArrayList<String> imgs = new ArrayList<String>();
			for(int i=0;i<imgList.size();i++){
				imgs.add(imgList.get(i).getBigImg());
			}
			// All of the item's images go into this single entity, so the nested list has exactly
			// one row.
			ItemEntity itemEntity = new ItemEntity("", "", "查看", 1,
					0, 1, imgs);
			itemEntities.add(itemEntity);

			viewHolder.view5.setAdapter(new ListItemAdapter1(mContext, itemEntities));
		}else {
			viewHolder.view5.setVisibility(View.GONE);
		}
		// The marker follows item.isChoose(), not the isSelected map.
		if (item.isChoose()) {
			viewHolder.img.setImageResource(R.drawable.choose);
		} else {
			viewHolder.img.setImageResource(R.drawable.no_choose);
		}
		return convertView;				

	}
		public static HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			WuliaoLeixingAdapter1.isSelected = isSelected;
		}
		
	class ViewHolder {				 
		private ImageView img;
		private TextView view1;
		private TextView view2;
		private TextView view3;
		private TextView view4;
		private ListView view5;
		private LinearLayout ly;
	}
}
