/*
 * Shows each ManageNameItem of the given list as one text row built from item_manage_name, reusing
 * rows through a ViewHolder kept in the view tag. The list is held by reference, so changes to it
 * appear only after the owner calls notifyDataSetChanged.
 */
package com.priledor.view.Manage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ManageNameItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 区域选择弹框：每行一个区域名称。
 */
public class ManageAreaChooseAdapter extends BaseAdapter {
	private Context mContext;
	private List<ManageNameItem> areaList;

	public ManageAreaChooseAdapter(Context context, List<ManageNameItem> areaList) {
		this.mContext = context;
		this.areaList = areaList;
	}

	@Override
	public int getCount() {
		return areaList.size();
	}

	@Override
	public Object getItem(int position) {
		return areaList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManageNameItem item = areaList.get(position);
		ViewHolder holder;
		// A new row is inflated and its TextView looked up once; a recycled row returns the holder
		// stored in its tag, which saves a findViewById on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manage_name, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(item.getName());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
	}
}
