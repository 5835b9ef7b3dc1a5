/*
 * Shows the same expense detail rows as ContentAdapter, but read-only. Each row is filled as plain
 * text from its DetailList entry, with no watchers or callbacks, so nothing is written back to the
 * list. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.priledor.view.feiyong;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.DetailList;
import com.jieguanyi.R;

import java.util.List;

public class ContentDetailsAdapter extends BaseAdapter {

	private List<DetailList> detailList;
	private Context mContext;
	
	public ContentDetailsAdapter (Context mContext, List<DetailList> detailList){
		this.mContext = mContext;
		this.detailList = detailList;
	}
	
	@Override
	public int getCount() {
		// Count follows the list size; the list is read but never changed here.
		return detailList.size();
	}

	@Override
	public Object getItem(int position) {
		return detailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final DetailList detail = detailList.get(position);
		final ViewHolder holder;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// A row is inflated only when no recycled view is supplied; its holder travels in the tag.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.item_content_details, null);
			holder = new ViewHolder(convertView,position);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Numbered from 1, matching the editable list: position 0 shows 报销明细（1）.
		holder.tv_item_name.setText("报销明细（"+(position+1)+"）");
		// Shows the numeric money value from getMoney, not the typed moneyStr.
		holder.tv_money.setText(""+detail.getMoney());
		
		// typeId 0 means no type was chosen, shown as a blank.
		if(detail.getTypeId() == 0){
			holder.tv_typeName.setText("");
		}else{
			holder.tv_typeName.setText(detail.getTypeName());
		}
		if (TextUtils.isEmpty(detail.getName())) {
			holder.tv_Name.setText("");
		}else{
			holder.tv_Name.setText(detail.getName());
		}
		
		if (TextUtils.isEmpty(detail.getDescriptions())) {
			holder.tv_descriptions.setText("");
		}else{
			holder.tv_descriptions.setText(detail.getDescriptions());
		}
		
		return convertView;
	}
	class ViewHolder{
		private TextView tv_money;
		private TextView tv_Name;
		private TextView tv_descriptions;
		private TextView tv_item_name;
		private TextView tv_typeName;
		public ViewHolder(View convertView, int position) {			
			this.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			this.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			this.tv_typeName = (TextView) convertView.findViewById(R.id.tv_typeName);
			this.tv_Name = (TextView) convertView.findViewById(R.id.tv_Name);
			this.tv_descriptions = (TextView) convertView.findViewById(R.id.tv_descriptions);
		}
		
	}
}
