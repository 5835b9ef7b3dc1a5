/*
 * Binds a caller-supplied list of XunchaItem to a ListView, one row per element. Each row view is
 * inflated once and then recycled. A ViewHolder kept in the view's tag holds the three TextViews,
 * so a reused row skips the findViewById lookups.
 */
package com.priledor.view.xuncha;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.XunchaItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * Adapter over a list of XunchaItem rows; getView shows each row's name and its two counts, in red
 * or in the menu colour.
 */
public class JianChaDianAdapter extends BaseAdapter{

	/**
	 * Kept as passed, with no copy, so getCount, getItem and getView always read the caller's
	 * current list.
	 */
	private List<XunchaItem> mNameList;
	private Context mContext;

	public JianChaDianAdapter(Context context,List<XunchaItem> name) {
		this.mContext=context;
		this.mNameList=name;
	}

	public int getCount() {
		return mNameList.size();
	}

	public Object getItem(int position) {
		return mNameList.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so an element's id changes if earlier elements are inserted
		// or removed.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder;

		if (convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.xuncha_jianchadian_list, null);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		// 赋值
		viewHolder.jianchadian_tv_name.setText(mNameList.get(position).getName());
		// The "" + turns the int count into a String. Passing the int straight to setText would be
		// read as a string resource id.
		viewHolder.jianchadian_tv_yjc.setText(""+mNameList.get(position).getYjc_count());
		viewHolder.jianchadian_tv_sjc.setText(""+mNameList.get(position).getSjc_count());
		// Both branches set all three colours because a recycled row keeps the colour of the
		// element it last showed. Only the value 1 gives red; any other value gives the menu
		// colour.
		if (mNameList.get(position).getIsRedColor()==1) {
			viewHolder.jianchadian_tv_name.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHolder.jianchadian_tv_yjc.setTextColor(mContext.getResources().getColor(R.color.red));
			viewHolder.jianchadian_tv_sjc.setTextColor(mContext.getResources().getColor(R.color.red));
		}else {
			viewHolder.jianchadian_tv_name.setTextColor(mContext.getResources().getColor(R.color.menu_color));
			viewHolder.jianchadian_tv_yjc.setTextColor(mContext.getResources().getColor(R.color.menu_color));
			viewHolder.jianchadian_tv_sjc.setTextColor(mContext.getResources().getColor(R.color.menu_color));
		}
		return convertView;
	}

	/**
	 * Holds the three TextViews found once per inflated row, reached again through the row's tag.
	 */
	class ViewHolder{
		
		private TextView jianchadian_tv_name;
		private TextView jianchadian_tv_yjc;
		private TextView jianchadian_tv_sjc;
		
		public ViewHolder(View view) {
			jianchadian_tv_name=(TextView) view.findViewById(R.id.jianchadian_tv_name);
			jianchadian_tv_yjc=(TextView) view.findViewById(R.id.jianchadian_tv_yjc);
			jianchadian_tv_sjc=(TextView) view.findViewById(R.id.jianchadian_tv_sjc);
		}

	}
}
