/*
 * Shows each BanciList as a row with a "name：shiduan" heading above a nested ListView4ScrollView
 * of its DinggangUserItem users. Every getView builds a fresh PostNameAdapter over a copy of that
 * entry's user list. Clicks in that nested adapter are forwarded to the BanCiClick listener set
 * through setBanCiClick, if one is set.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BanciList;
import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

public class BanCiAdapter extends BaseAdapter {
	private Context mContext;
	private List<BanciList> banciList;
	/**
	 * Overwritten on each getView, so it only refers to the nested adapter of the row bound last.
	 */
	private   PostNameAdapter postNameAdapter;
	public BanCiAdapter(Context mContext,List<BanciList> banciList) {
		this.mContext = mContext;
		this.banciList = banciList;
	}

	@Override
	public int getCount() {
		return banciList.size();
	}

	@Override
	public Object getItem(int position) {
		return banciList.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}
	public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder viewHolder;
			final BanciList bean = banciList.get(position);
			final LayoutInflater mInflater = LayoutInflater.from(mContext);;
			if (convertView == null) {
	            viewHolder = new ViewHolder();
	            convertView = mInflater.inflate(R.layout.item_banci, null);
	            viewHolder.tv_banci_name = (TextView) convertView.findViewById(R.id.tv_banci_name);
	            viewHolder.banci_listview_item = (ListView4ScrollView) convertView.findViewById(R.id.banci_listview_item);
	            convertView.setTag(viewHolder);
	        } else {
	            //将缓存的viewHolder赋值给viewHolder
	            viewHolder = (ViewHolder) convertView.getTag();
	        }
			// For example, name "A" and shiduan "08:00-12:00" give "A：08:00-12:00", joined by a
			// full-width colon.
			viewHolder.tv_banci_name.setText(bean.getName()+"："+bean.getShiduan());
			final List<DinggangUserItem> banciListItem = new ArrayList<DinggangUserItem>();
			postNameAdapter = new PostNameAdapter(mContext,banciListItem);
			// ArrayList.addAll throws NullPointerException on a null collection, so every entry
			// needs a non-null user list.
			banciListItem.addAll(bean.getUserList());
			// A new nested adapter on each bind keeps a recycled row from showing the users of the
			// position it held before.
			viewHolder.banci_listview_item.setAdapter(postNameAdapter);
			postNameAdapter.notifyDataSetChanged();
			postNameAdapter.setOperPNClick(new PostNameAdapter.OperPNClick() {
				
				@Override
				public void click(View view, DinggangUserItem UserItem) {
					// The listener is looked up when a user is clicked, so one set after rows are
					// drawn still receives clicks; without one, clicks are dropped.
					if(null != mBanCiClick){
						mBanCiClick.click(view, UserItem);
					}
					
				}
			});
			return convertView;
	}
	class ViewHolder {
		private TextView tv_banci_name;
		private ListView4ScrollView banci_listview_item;
	}
	public void setBanCiClick(BanCiClick BanCiClick) {
		this.mBanCiClick = BanCiClick;
	}
	private BanCiClick mBanCiClick;
	interface BanCiClick {
		//按钮点击事件
		void click(View view,DinggangUserItem item);
	}
}
