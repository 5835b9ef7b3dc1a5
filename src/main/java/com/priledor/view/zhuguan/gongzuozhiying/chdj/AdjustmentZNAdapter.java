/*
 * Fills rows of adjustment_item from a list of BanciList entries. Each row shows the entry name,
 * styled by its choose flag, and a "查看详情" button. getView reuses recycled rows through a
 * ViewHolder stored as the view tag. A button click hands that row's BanciList to the OperZNClick
 * listener registered through serOperZNClick, if there is one. A static position-to-flag map,
 * reset to all false by every constructor, is exposed through static getter and setter methods.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.BanciList;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class AdjustmentZNAdapter extends BaseAdapter {
	private Context mContext;
	private List<BanciList> zhinanList;
	/**
	 * Because the map is static it belongs to the class, so building a second adapter replaces the
	 * map the first one filled, and setIsSelected can swap in another map.
	 */
	private  static HashMap<Integer,Boolean> isSelected;
	public AdjustmentZNAdapter(Context mContext,List<BanciList> zhinanList) {
		this.mContext = mContext;
		this.zhinanList = zhinanList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	/**
	 * Runs after the map is created; an empty list leaves it empty, while three entries give keys
	 * 0, 1 and 2, each mapped to false.
	 */
	private void initDate(){  
	    for(int i = 0; i<zhinanList.size();i++) {  
	        getIsSelected().put(i,false);  
	    }  
	}  
	
	@Override
	public int getCount() {
		return zhinanList.size();
	}

	@Override
	public Object getItem(int position) {
		return zhinanList.get(position);
	}
	public static HashMap<Integer,Boolean> getIsSelected() {  
	    return isSelected;  
	} 
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {  
		AdjustmentZNAdapter.isSelected = isSelected;  
	} 

	@Override
	public long getItemId(int id) {
		return id;
	}
public View getView(final int position, View convertView, ViewGroup parent) {
		final BanciList bean = zhinanList.get(position);
		final ViewHolder viewHolder;
		//判断是否缓存
		 final LayoutInflater mInflater = LayoutInflater.from(mContext);;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adjustment_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.btn_look=(TextView) convertView.findViewById(R.id.btn_look);
            //给converview设置缓存
            convertView.setTag(viewHolder);
        } else {
            //将缓存的viewHolder赋值给viewHolder
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.btn_look.setVisibility(View.VISIBLE);
		viewHolder.btn_look.setText("查看详情");
		viewHolder.name.setText(bean.getName());
		// Both branches set colour and background because a recycled row may still carry the other
		// state's styling.
		if(bean.isChoose()){
			viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.biaotilan));
			viewHolder.name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_edittext_focused));
		}else{
			viewHolder.name.setTextColor(mContext.getResources().getColor(R.color.menu_color));
			viewHolder.name.setBackground(mContext.getResources().getDrawable(R.drawable.bg_edittext_normal));
		}
		// A new listener replaces the old one on every bind, so a recycled button reports the bean
		// of its current position.
		viewHolder.btn_look.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is btn_look itself, so the bean stored under R.id.one is read straight back
				// and passed on.
				viewHolder.btn_look.setTag(R.id.one,bean);
				if(null != OperZNClick){
					BanciList userItem = (BanciList) v.getTag(R.id.one);
					OperZNClick.LookClick(v, userItem);
				}
			}
		});
		return convertView;
	}
	//初始化一些设置，主要作用是用于重用已有的布局，或者动态生成对象
	class ViewHolder {
		private TextView name;
		private TextView btn_look;//查看详情
	}
	public void serOperZNClick(OperZNClick OperZNClick) {
		this.OperZNClick = OperZNClick;
	}
	private OperZNClick OperZNClick;
	public interface OperZNClick {
		//按钮点击事件
		void LookClick(View view, BanciList userItem);
	}
}
