/*
 * Adapter that renders WuliaoItem rows through a recycled ViewHolder: an unread marker, the number
 * prefixed with "QG", a name, a coloured status and a month.day date. It also keeps a static
 * position-to-selection map, filled with false for each row at construction and shared by every
 * instance through the static getter and setter.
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
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class WuliaoContentListAdapter extends BaseAdapter{

	public interface OperErrorClick{
		public void click(View v, ErrorItem errorItem);
	}
	
	private List<WuliaoItem> wuliaoList;
	private Context mContext;
	
	public WuliaoContentListAdapter(Context mContext,List<WuliaoItem> wuliaoList){
		this.mContext= mContext;
		this.wuliaoList = wuliaoList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
		
	}
	
	/**
	 * Marks each position present at construction as unselected; a list of 3 gives keys 0, 1 and
	 * 2, all false.
	 */
	private void initDate(){   
		for(int i=0; i<wuliaoList.size();i++) {   
			getIsSelected().put(i, false);   
		}  
	} 
	private OperErrorClick OperErrorClick;
	/**
	 * Static, so every adapter instance shares one map; building a new adapter replaces it, and
	 * rows added after construction have no entry.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	
	static class ViewHolder {
        ImageView img_tip; 
		TextView view1;
		TextView view2;
		TextView view3;
        TextView view4;
		
	}


	@Override
	public int getCount() {
		return wuliaoList.size();
	}

	@Override
	public Object getItem(int position) {
		return wuliaoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final WuliaoItem view = wuliaoList.get(position);
		ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		 // 判断是否缓存
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.wuliao_content_list, null);
            holder = new ViewHolder();
            holder.img_tip = (ImageView)convertView.findViewById(R.id.img_tip);
            holder.view1 = (TextView)convertView.findViewById(R.id.view1);
            holder.view2 = (TextView)convertView.findViewById(R.id.view2);
            holder.view3 = (TextView)convertView.findViewById(R.id.view3);
            holder.view4 = (TextView)convertView.findViewById(R.id.view4);
            
            convertView.setTag(holder);   
        }else{
        	holder = (ViewHolder) convertView.getTag(); 
        }    

        // isRead 0 shows the tip; any other value makes it INVISIBLE, which keeps its space so the
        // text columns stay aligned.
        if(view.getIsRead()==0){
        	holder.img_tip.setVisibility(View.VISIBLE);
        }else{
        	holder.img_tip.setVisibility(View.INVISIBLE);
        }
        holder.view1.setText("QG"+view.getOdd_num());
        holder.view2.setText(view.getD_name());
        holder.view4.setText(view.getStatusStr());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        holder.view4.setTextColor(Color.parseColor(view.getColorValue()));
        // Shows month and day as two digits each, joined by a dot, with no year.
        holder.view3.setText(""+new SimpleDateFormat("MM.dd").format(view.getAddTime()));
        return convertView;
    }
		

		public void setOperErrorClick(OperErrorClick OperErrorClick) {
			this.OperErrorClick = OperErrorClick;
		}
		public static HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}
		
		public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
			WuliaoContentListAdapter.isSelected = isSelected;
		}
}
