/*
 * Binds each DeptList to one row of the complaint-area project list. The name goes in one
 * TextView, and the unhandled total, wrapped in an HTML font tag, goes in the other. getView
 * inflates a row only when none is recycled, caches its two views in a ViewHolder on the tag, and
 * refills both on every call, so a reused row never keeps an old dept's text or color.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.tousu;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 投诉区域下的项目行：项目名和未处理的投诉数，数为 0 时灰色，否则红色。
 */
public class JLTSItemAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Kept by reference, not copied, so getCount and getView always see the caller's current list.
	 */
	private List<DeptList> nameLists;

	public JLTSItemAdapter(Context mContext, List<DeptList> nameLists) {
		this.mContext = mContext;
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
		// The position doubles as the id, so ids shift whenever the list is reordered or trimmed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DeptList dept = nameLists.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_jl_ts, null);
			holder = new ViewHolder();
			holder.check_dept_name = (TextView) convertView.findViewById(R.id.check_dept_name);
			holder.check_dept_name1 = (TextView) convertView.findViewById(R.id.check_dept_name1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.check_dept_name.setText(dept.getName());
		// The same getJdAllSum value picks the color and fills the text. For example, 0 gives grey
		// #333333 and 3 gives red #ff0000 around the 3.
		String color = dept.getJdAllSum() == 0 ? "#333333" : "#ff0000";
		holder.check_dept_name1.setText(Html.fromHtml("未处理：" + "<font color='" + color + "'>" + dept.getJdAllSum() + "</font>"));
		return convertView;
	}

	class ViewHolder {
		private TextView check_dept_name;
		private TextView check_dept_name1;
	}
}
