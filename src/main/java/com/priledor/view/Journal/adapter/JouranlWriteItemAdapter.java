/*
 * Lists the template item names of one journal type, one text row per item. It keeps the caller's
 * list by reference and binds only getItemName into tv_name, recycling rows through a ViewHolder
 * kept in the tag.
 */
package com.priledor.view.Journal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.JouranlTemplateItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 写日志中心：一种日志类型下的模板项名称
 */
public class JouranlWriteItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<JouranlTemplateItem> templateList;

	public JouranlWriteItemAdapter(Context context, List<JouranlTemplateItem> templateList) {
		this.mContext = context;
		this.templateList = templateList;
	}

	@Override
	public int getCount() {
		return templateList.size();
	}

	@Override
	public Object getItem(int position) {
		return templateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jouranl_write_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The item is read by position on each bind, so a recycled row always shows the name for
		// the row now in view. The list must not shrink below the count the list last read unless
		// the adapter is refreshed.
		holder.tv_name.setText(templateList.get(position).getItemName());
		return convertView;
	}

	class ViewHolder {
		TextView tv_name;
	}
}
