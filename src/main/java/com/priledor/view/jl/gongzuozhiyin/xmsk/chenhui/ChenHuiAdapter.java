/*
 * Lists groups of DataItem entries, each with a heading and icon above a nested list of that
 * group's own getDataList items. For every row, getView builds a fresh JLCHDeptItemAdapter over a
 * new list holding the group's items and attaches it to the row's ListView4ScrollView. zanClick
 * and replyClick events from the inner rows are passed up through the one operJLCHuiClick listener
 * set on this adapter. The owning screen can therefore handle clicks from both levels in one
 * place.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

public class ChenHuiAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<DataItem> dataList;
	private Drawable drawable,lDrawable;
	/**
	 * Holds only the inner adapter built by the latest getView call. Each row keeps its own
	 * adapter through its ListView4ScrollView.
	 */
	private JLCHDeptItemAdapter adapter;
	/**
	 * Outer listener. While it is null, clicks from inner rows are dropped.
	 */
	private operJLCHuiClick operJLCHuiClick;
	
	public ChenHuiAdapter(Context context, List<DataItem> dlist) {
		mContext = context;
		dataList = dlist;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataItem item = dataList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_new_chenhui_listview, null);
			holder = new ViewHolder();
			holder.ly_banci = (LinearLayout) convertView.findViewById(R.id.ly_banci);
			holder.chenhui_time = (TextView) convertView.findViewById(R.id.chenhui_time);
			holder.chenhui_listview_item = (ListView4ScrollView) convertView.findViewById(R.id.chenhui_listview_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//设置班次
		drawable = convertView.getResources().getDrawable(R.drawable.main_newshidaun);
		// setCompoundDrawables draws nothing without bounds, so the bounds are first set to the
		// drawable's minimum size.
		drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
		// An empty name hides the heading and clears its icon. This stops a recycled row from
		// showing the heading of another group.
		if(item.getName().length()>0){
			holder.chenhui_time.setVisibility(View.VISIBLE);
			holder.chenhui_time.setText(item.getName()+"");
			holder.chenhui_time.setCompoundDrawables(drawable, null, null, null);
		}else{
			holder.chenhui_time.setVisibility(View.GONE);
			holder.chenhui_time.setCompoundDrawables(null, null, null, null);
		}
		
		// A new ArrayList receives the group's items, so the inner adapter works on a list
		// separate from the one inside the DataItem.
		List<DataItem> tempList = new ArrayList<DataItem>();
		adapter = new JLCHDeptItemAdapter(mContext, tempList);
		tempList.addAll(item.getDataList());
		holder.chenhui_listview_item.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Registered again on every bind. The callbacks read operJLCHuiClick when the click
		// happens, so a listener set after binding still receives the events.
		adapter.setoperJLCHDClick(new JLCHDeptItemAdapter.operJLCHDClick() {
			
			@Override
			public void zanClick(View parent, DataItem item) {
				if (operJLCHuiClick != null) {
					operJLCHuiClick.zanClick(parent, item);
				}
			}

			@Override
			public void replyClick(View parent, DataItem item) {
				if (operJLCHuiClick != null) {
					operJLCHuiClick.replyClick(parent, item);
				}
			}
		});
		
		return convertView;
	}
	
	private class ViewHolder {
		private LinearLayout ly_banci;
		private TextView chenhui_time;
		private ListView4ScrollView chenhui_listview_item;
	}
	
	/**
	 * Rows already on screen use the new listener as well, because the inner callbacks look it up
	 * at click time.
	 */
	public void setoperJLCHuiClick(operJLCHuiClick l) {
		operJLCHuiClick = l;
	}

	public interface operJLCHuiClick {
		public void zanClick(View parent, DataItem item);
		public void replyClick(View parent, DataItem item);	
	}
}
