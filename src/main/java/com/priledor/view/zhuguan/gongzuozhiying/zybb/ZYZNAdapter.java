/*
 * Shows one row per NewJianChaItem with its name, content and descriptions. The content and
 * descriptions are parsed as HTML, so their markup is rendered as styled text rather than shown as
 * raw tags. The adapter keeps the list it was given by reference, so a caller that clears or
 * extends that list and calls notifyDataSetChanged changes what the rows show. A static
 * position-to-flag map is reset to all false by each constructor call.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.List;

public class ZYZNAdapter extends BaseAdapter {
	/**
	 * Static and shared with every instance; each new adapter replaces it with a fresh map.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private List<NewJianChaItem> jianchaLists;
	private Context mContext;
	

	private SelfOnlyDialog selfOnlyDialog;
	public ZYZNAdapter(Context mContext,List<NewJianChaItem> jianchaLists){
		this.mContext=mContext;
		this.jianchaLists=jianchaLists;
		isSelected=new HashMap<Integer, Boolean>();
		initDate();
	}
	
	/**
	 * Seeds one false flag per item that exists at construction time; for 2 items this gives
	 * {0=false, 1=false}.
	 */
	private void initDate(){
		for(int i=0;i<jianchaLists.size();i++){
			getIsSelected().put(i, false);
		}
	}
	@Override
	public int getCount() {
		return jianchaLists.size();
	}

	@Override
	public Object getItem(int position) {
		return jianchaLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NewJianChaItem newJianCHAItem=jianchaLists.get(position);
		ViewHolder viewHolder;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// A row is inflated only when the list offers no recycled view. Its three text views are
		// looked up once and cached in the holder.
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.activity_zuoyezhinan_item, null);
			viewHolder=new ViewHolder();
			viewHolder.zhinan_name=(TextView) convertView.findViewById(R.id.zhinan_name);
			viewHolder.zhinan_content=(TextView) convertView.findViewById(R.id.zhinan_content);
			viewHolder.zhinan_descriptions=(TextView) convertView.findViewById(R.id.zhinan_descriptions);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		viewHolder.zhinan_name.setText(newJianCHAItem.getName());
		// Html.fromHtml turns the HTML markup into styled text before it is set.
		viewHolder.zhinan_content.setText(Html.fromHtml(newJianCHAItem.getContent()));
		viewHolder.zhinan_descriptions.setText(Html.fromHtml(newJianCHAItem.getDescriptions()));
		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Replacing the static map replaces it for all instances.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ZYZNAdapter.isSelected = isSelected;
	}
	
	class ViewHolder{
		private TextView zhinan_name;
		private TextView zhinan_content;
		private TextView zhinan_descriptions;
	}

}
