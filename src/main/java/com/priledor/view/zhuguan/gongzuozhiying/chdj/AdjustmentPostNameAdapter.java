/*
 * Lists post names, each with a status label and an icon taken from its NameItem, and reuses row
 * views through a ViewHolder. The status decides the label text and colour. For statuses 0, 4 and
 * 5, the item's isChoose flag swaps the icon to label. A static isSelected map is shared by all
 * instances, reset to false for every position whenever an adapter is built, and exposed through
 * static accessors; getView never reads it.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class AdjustmentPostNameAdapter extends BaseAdapter {

	private Context mContext;
	private List<NameItem> postNameList;
	//用于记录每一项的选中状态
	private static HashMap<Integer, Boolean> isSelected;
	
	public AdjustmentPostNameAdapter(Context context, List<NameItem> List) {
		super();
		this.mContext = context;
		this.postNameList = List;
		isSelected = new HashMap<Integer, Boolean>();
		// 初始化数据
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Keys are the list positions 0 to size minus 1; an empty list leaves the map empty.
		for (int i = 0; i < postNameList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return postNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return postNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final NameItem bean=postNameList.get(position);
		LayoutInflater inflater = LayoutInflater.from(this.mContext);
		// A row is inflated only when no recycled view is offered. Otherwise the holder stored in
		// the view's tag is reused and only the data is rebound.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adjustment_post_name_item, null);
			holder = new ViewHolder();
			// 初始化组件
			holder.adjustment_post_name_img = (ImageView) convertView.findViewById(R.id.adjustment_post_name_img);
			holder.adjustment_post_name_name=(TextView)convertView.findViewById(R.id.adjustment_post_name_name);
			holder.adjustment_post_name_status=(TextView)convertView.findViewById(R.id.adjustment_post_name_status);
			// 设置Tag
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
			// Statuses 0 and 4 show red labels, "未入职" and "空缺"; status 5 shows "已选". Statuses 1, 2
			// and 3 always use the choose_gray icon, whatever isChoose says.
			holder.adjustment_post_name_name.setText(bean.getName());
			// A chosen item with status 0, 4 or 5 shows the label icon. An unchosen one shows
			// choose_blue for 0 and 4, or wexz for 5.
			if(bean.getStatus()==0){
				if(bean.isChoose()){
					holder.adjustment_post_name_status.setText("未入职");
					holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.red));
					holder.adjustment_post_name_img.setImageResource(R.drawable.label);
				}else{
					holder.adjustment_post_name_status.setText("未入职");
					holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.red));
					holder.adjustment_post_name_img.setImageResource(R.drawable.choose_blue);
				}
			}else if(bean.getStatus()==5){
				if(bean.isChoose()){
					holder.adjustment_post_name_status.setText("已选");
					holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
					holder.adjustment_post_name_img.setImageResource(R.drawable.label);
				}else{
					holder.adjustment_post_name_status.setText("已选");
					holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
					holder.adjustment_post_name_img.setImageResource(R.drawable.wexz);
				}
			}else if(bean.getStatus()==1){
				holder.adjustment_post_name_status.setText("在职");
				holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
				holder.adjustment_post_name_img.setImageResource(R.drawable.choose_gray);
			}else if(bean.getStatus()==2){
				holder.adjustment_post_name_status.setText("审核中");
				holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
				holder.adjustment_post_name_img.setImageResource(R.drawable.choose_gray);
			}else if(bean.getStatus()==3){
				holder.adjustment_post_name_status.setText("入职中");
				holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.black1));
				holder.adjustment_post_name_img.setImageResource(R.drawable.choose_gray);
			}else if(bean.getStatus()==4){
				if(bean.isChoose()){
					holder.adjustment_post_name_status.setText("空缺");
					holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.red));
					holder.adjustment_post_name_img.setImageResource(R.drawable.label);
				}else{
					holder.adjustment_post_name_status.setText("空缺");
					holder.adjustment_post_name_status.setTextColor(mContext.getResources().getColor(R.color.red));
					holder.adjustment_post_name_img.setImageResource(R.drawable.choose_blue);
				}
			}
		
		
		return convertView;
	}

	class ViewHolder {
		private ImageView adjustment_post_name_img;
		private TextView adjustment_post_name_name;
		private TextView adjustment_post_name_status;
	}
	
	/**
	 * Returns the shared map itself, so a caller's changes are seen by every adapter.
	 */
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		AdjustmentPostNameAdapter.isSelected = isSelected;
	}
}
