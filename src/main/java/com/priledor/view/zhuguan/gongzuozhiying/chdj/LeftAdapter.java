/*
 * Binds a plain list of name strings to single-text rows for the fixed name column. It holds no
 * per-row state; each bind only reuses the ViewHolder and sets the text at that position, so the
 * list order must match the data rows beside it.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.List;

/**
 * 月考勤表左侧固定的姓名列，一行一个姓名，行高与右侧数据行相同。
 */
public class LeftAdapter extends BaseAdapter {

	private Context mContext;
	private List<String> list;

	public LeftAdapter(Context mContext, List<String> list) {
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_a_month_left_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The string is shown as is; adding or removing names needs notifyDataSetChanged, since
		// the list is held by reference.
		holder.tv_name.setText(list.get(position));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
	}
}
