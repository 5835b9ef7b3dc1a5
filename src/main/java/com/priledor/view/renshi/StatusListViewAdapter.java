/*
 * Feeds a status filter list: each NameItem in the supplied list becomes one pop_list_item row
 * showing its name, in the list's own order and size. Rows are recycled through a ViewHolder kept
 * in the view tag, so getView inflates a layout only when the list has no spare view to reuse.
 */
package com.priledor.view.renshi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 状态筛选下拉列表：每行一个状态名称
 */
public class StatusListViewAdapter extends BaseAdapter {

	private Context mContext;
	private List<NameItem> statusList;

	public StatusListViewAdapter(Context c, List<NameItem> list) {
		mContext = c;
		this.statusList = list;
	}

	@Override
	public int getCount() {
		return statusList.size();
	}

	@Override
	public Object getItem(int position) {
		return statusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id does not follow its item if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_list_item, null);
			holder = new ViewHolder();
			holder.tv_view = (TextView) convertView.findViewById(R.id.tv_view);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_view.setText(statusList.get(position).getName());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_view;
	}
}
