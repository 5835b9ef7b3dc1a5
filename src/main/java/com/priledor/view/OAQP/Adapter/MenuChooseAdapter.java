/*
 * Shows each QPTypeItem name as one row of pop_list_item. Instead of a holder class, the row's
 * single TextView itself is stored as the view tag, so a recycled row goes straight to its
 * TextView.
 */
package com.priledor.view.OAQP.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.QPTypeItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 签批：类型/状态下拉选择框的选项列表
 */
public class MenuChooseAdapter extends BaseAdapter {

	private Context mContext;
	private List<QPTypeItem> typeList;

	public MenuChooseAdapter(Context mContext, List<QPTypeItem> typeList) {
		this.mContext = mContext;
		this.typeList = typeList;
	}

	@Override
	public int getCount() {
		return typeList.size();
	}

	@Override
	public Object getItem(int position) {
		return typeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_view;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_list_item, null);
			tv_view = (TextView) convertView.findViewById(R.id.tv_view);
			// Whatever is put in the tag here is cast back to TextView below, so the two branches
			// must change together if the layout gains more views.
			convertView.setTag(tv_view);
		} else {
			tv_view = (TextView) convertView.getTag();
		}
		tv_view.setText(typeList.get(position).getName());
		return convertView;
	}
}
