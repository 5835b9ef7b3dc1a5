/*
 * Lists NameItem names one per row in item_manage_name, the same single-text layout as the area
 * chooser. A ViewHolder stored in each row's tag lets recycled rows reuse their TextView.
 */
package com.priledor.view.Manage.ServiceAnalysis.ZhengGai;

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
 * 整改项下违反的标准名称。
 */
public class NormaItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameItem> dataList;

	public NormaItemAdapter(Context context, List<NameItem> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// The list is used by reference: it must not be null, and items added or removed later
		// only show after notifyDataSetChanged.
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an item's id changes when the items before it change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameItem bean = dataList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manage_name, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(bean.getName());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
	}
}
