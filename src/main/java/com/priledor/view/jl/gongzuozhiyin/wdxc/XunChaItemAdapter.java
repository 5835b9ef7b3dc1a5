/*
 * Lists projects as one name per row, read from the caller's list on every bind. Position is used
 * as the item id, so a click handler can index back into the same list.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 二级列表：区域下的项目（DeptList），每行一个名称；点击由 XunChaAdapter 打开巡查详情。
 */
public class XunChaItemAdapter extends BaseAdapter {

	private Context mContext;
	private List<DeptList> nameLists;

	public XunChaItemAdapter(Context context, List<DeptList> nameLists) {
		mContext = context;
		this.nameLists = nameLists;
	}

	@Override
	public int getCount() {
		return nameLists.size();
	}

	@Override
	public Object getItem(int position) {
		return nameLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeptList dept = nameLists.get(position);
		ViewHolder holder;
		// The row is inflated once and its name view is cached in the ViewHolder tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.jl_xuncha_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(dept.getName());
		return convertView;
	}

	class ViewHolder {
		private TextView name;
	}
}
