/*
 * Serves as the list adapter for a list of NewJianChaItem entries, with one row per entry and the
 * row's position used as its id. Each row is inflated from activity_zuoyebaobei_item the first
 * time and then reused. A reused row keeps its original view, which is found again through the
 * holder stored in its tag.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;

import java.util.List;

public class ZYBBItemAdapter extends BaseAdapter{
	private List<NewJianChaItem> jianchaLists;
	private Context mContext;
	
	public ZYBBItemAdapter(Context mContext,List<NewJianChaItem> jianchaLists){
		this.mContext=mContext;
		this.jianchaLists=jianchaLists;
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
		NewJianChaItem newJianChaItem=jianchaLists.get(position);
		ViewHolder viewHolder;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// A null convertView means the list has no recycled row to offer, so a new one is inflated
		// and tagged. Otherwise the holder attached at inflation is read back from the tag.
		if (convertView == null) {
			// Because the root is null, the layout_* attributes on the item layout's root are not
			// applied from the parent.
			convertView=mInflater.inflate(R.layout.activity_zuoyebaobei_item, null);
			viewHolder=new ViewHolder();
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		return convertView;
	}

	class ViewHolder{
		
	}
}
