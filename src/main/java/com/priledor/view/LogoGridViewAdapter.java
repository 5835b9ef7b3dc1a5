/*
 * Renders each menu entry as a grid cell with an icon, a name and an optional badge, choosing the
 * icon and the badge source by the entry's dataId. Badge numbers come from static counters on
 * HappyApp and are read each time a cell is drawn, so calling notifyDataSetChanged after those
 * counters change refreshes the badges. A static isSelected map keyed by position is rebuilt, with
 * every value false, by each constructor call and is exposed through static accessors.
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

public class LogoGridViewAdapter extends BaseAdapter{
	private Context mContext;
	private List<menuList> menuList1;
	
	/**
	 * Static, so all LogoGridViewAdapter instances share one map, and the reset done by the most
	 * recently constructed adapter is the one that stands.
	 */
	private static HashMap<Integer,Boolean> isSelected;

	public LogoGridViewAdapter(Context mContext, List<menuList> menuList) {
		this.mContext = mContext;
		this.menuList1 = menuList;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Adds keys 0 to size-1 with the value false; an empty menu list leaves the map empty.
		for (int i = 0; i < menuList1.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	@Override
	public int getCount() {
		return menuList1.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		menuList item = menuList1.get(position);
        // ViewHolder pattern: a new cell is inflated and its three child views are cached in its
        // tag, while a recycled cell reuses the cached views.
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
		// Hidden first because cells are recycled. Without this, a badge left over from an earlier
		// entry would stay visible on dataId 30, on dataId 31 or on any unmatched entry.
		holder.count.setVisibility(View.GONE);
		if(item.getDataId()==1){//入职管理
			// Badge rule shared by dataIds 1 to 4: 0 hides the badge, a value above 99 shows
			// "99+", and anything else shows the exact number. For example, 150 gives "99+" and 7
			// gives "7".
			if(HappyApp.rushiCount==0){
				holder.count.setVisibility(View.GONE);
			}else if(HappyApp.rushiCount>99){
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText("99+");   //待审批条数
			}else{
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(""+HappyApp.rushiCount);   //待审批条数
			}
			holder.logo_img.setImageDrawable(convertView.getResources().getDrawable(R.drawable.logo_ruzhi));
			holder.logo_name.setText(item.getName());
		}else if(item.getDataId()==2){//离职管理 
			if(HappyApp.lizhiCount==0){
				holder.count.setVisibility(View.GONE);
			}else if(HappyApp.lizhiCount>99){
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText("99+");   //待审批条数
			}else{
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(""+HappyApp.lizhiCount);   //待审批条数
			}
			holder.logo_img.setImageDrawable(convertView.getResources().getDrawable(R.drawable.logo_lizhi));
			holder.logo_name.setText(item.getName());
		}else if(item.getDataId()==3){//员工调岗
			if(HappyApp.ygdaCount==0){
				holder.count.setVisibility(View.GONE);
			}else if(HappyApp.ygdaCount>99){
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText("99+");   //待审批条数
			}else{
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(""+HappyApp.ygdaCount);   //待审批条数
			}
			holder.logo_img.setImageDrawable(convertView.getResources().getDrawable(R.drawable.logo_ygda));
			holder.logo_name.setText(item.getName());
		}else if(item.getDataId()==4){//保险报销
			if(HappyApp.bxCount==0){
				holder.count.setVisibility(View.GONE);
			}else if(HappyApp.bxCount>99){
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText("99+");   //待审批条数
			}else{
				holder.count.setVisibility(View.VISIBLE);
				holder.count.setText(""+HappyApp.bxCount);   //待审批条数
			}
			holder.logo_img.setImageDrawable(convertView.getResources().getDrawable(R.drawable.logo_bx));
			holder.logo_name.setText(item.getName());
		} 
		else if(item.getDataId()==30){//市场人员查询
			holder.logo_img.setImageDrawable(convertView.getResources().getDrawable(R.drawable.logo_zhir));
			holder.logo_name.setText(item.getName());
		}
		else if(item.getDataId()==31){//黑名单
			holder.logo_img.setImageDrawable(convertView.getResources().getDrawable(R.drawable.hmd));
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
		LogoGridViewAdapter.isSelected = isSelected;
	}
}
