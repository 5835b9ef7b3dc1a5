/*
 * Binds a list of RenshiItem rows to content_list views, reusing each row's views through a
 * ViewHolder kept in the view tag. Each row shows an unread marker, two name fields, the add time
 * as yyyy-MM-dd and a status text coloured from the item. A static position-to-flag map,
 * isSelected, is rebuilt by each new adapter and exposed through static accessors, so every
 * instance shares the one built last.
 */
package com.priledor.view.shenhetai;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.ErrorItem;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class ContentListAdapter extends BaseAdapter{


	private Context mContext;
	private List<RenshiItem> renshiList;//所有值
	private OperErrorClick OperErrorClick;

	/**
	 * Static, so constructing any adapter replaces the map seen by all instances and by
	 * getIsSelected and setIsSelected.
	 */
	private static HashMap<Integer,Boolean> isSelected;//所有值以及状态，状态为false


	public ContentListAdapter(Context context, List<RenshiItem> renshiList) {
		this.mContext = context;
		this.renshiList=renshiList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate(); 

	}
	// 初始化isSelected的数据
	private void initDate(){   
		// Keys match list positions at construction time, e.g. 3 rows give {0=false, 1=false,
		// 2=false}; rows added to the list later get no entry.
		for(int i=0; i<renshiList.size();i++) {  
			
			getIsSelected().put(i,false);   
		}  
	}  


	@Override
	public int getCount() {
		return renshiList.size();
	}
	@Override
	public Object getItem(int position) {
		return renshiList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when rows before it are added or
		// removed.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		final RenshiItem item = renshiList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);

		// Inflation and view lookup happen only for a new row view; recycled views carry their
		// holder in the tag, so every field below is set again on each call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.content_list, null);

			viewHolder = new ViewHolder();
			viewHolder.img_tip = (ImageView) convertView
					.findViewById(R.id.img_tip);
			viewHolder.view1 = (TextView) convertView.findViewById(R.id.view1);
			viewHolder.view2 = (TextView) convertView.findViewById(R.id.view2);
			viewHolder.view3 = (TextView) convertView.findViewById(R.id.view3);
			viewHolder.view4 = (TextView) convertView.findViewById(R.id.view4);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Only isRead 0 shows the marker; INVISIBLE rather than GONE keeps its space, so the text
		// lines up whether or not the item is unread.
		if(item.getIsRead()==0){
			viewHolder.img_tip.setVisibility(View.VISIBLE);
		}else{
			viewHolder.img_tip.setVisibility(View.INVISIBLE);
		}
		viewHolder.view1.setText(item.getReal_name());
		viewHolder.view2.setText(item.getD_name());
		viewHolder.view4.setText(item.getStatusStr());
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse, so
		// getColorValue must be a form such as "#RRGGBB".
		viewHolder.view4.setTextColor(Color.parseColor(item.getColorValue()));
		//==========日期=================
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String date = ""+format.format(item.getAddTime());
		viewHolder.view3.setText(date);

		return convertView;
	}


	class ViewHolder {
		TextView view1;
		TextView view2;
		TextView view3;
		TextView view4;
		ImageView img_tip;
	}

	//点击listview每一项的事件
	public interface OperErrorClick{   
		void click(View view,ErrorItem er);
	}
	public void setOperErrorClick(
			com.priledor.view.shenhetai.ContentListAdapter.OperErrorClick operErrorClick) {
		OperErrorClick = operErrorClick;
	}




	public static HashMap<Integer,Boolean> getIsSelected() {   
		return isSelected;   
	}   

	public static void setIsSelected(HashMap<Integer,Boolean> isSelected) {  
		ContentListAdapter.isSelected = isSelected;   
	}   



}
