/*
 * A list adapter that shows one row per ProjectFactItem: the real name, a nested grid of time
 * entries, and two optional text lines. getView reuses the row's ViewHolder when a recycled view
 * is passed in. When the item has a non-empty daka string, getView splits it with ChangeUtils and
 * gives the result to a new ItemTimeAdapter on the row's grid. Each optional part is shown or
 * hidden on every call, so a recycled row never keeps the previous item's values.
 */
package com.priledor.view.projectfact;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ChangeUtils;
import com.control.diy.MyGridView;
import com.belrara.model.ProjectFactItem;
import com.jieguanyi.R;

import java.util.List;

public class DeptKaoQinDetailsAdapter extends BaseAdapter {
	private List<ProjectFactItem> dataList;
	private Context mContext;	 
	/**
	 * Replaced on every getView call for a row with a daka string, so it only holds the adapter of
	 * the row bound last.
	 */
	private ItemTimeAdapter timeAdapter;

	public DeptKaoQinDetailsAdapter(Context context, List<ProjectFactItem> dataList) {
		mContext = context;
		this.dataList = dataList;
		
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		 ProjectFactItem record = dataList.get(position);
		
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {// 如果缓存值为空则生成convertView
			
			convertView = inflater.inflate(
					R.layout.item_dept_kaoqin_details, null);
			
			holder = new ViewHolder(convertView,position);
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();

			// A recycled holder still carries the position tag of the row it showed before, so the
			// tag is reset to the current position.
			holder.tv_real_name.setTag(position);
			
		}
		// Null or empty daka strings hide the grid. Otherwise the string is converted to a list
		// and bound through a fresh ItemTimeAdapter, even when the row is recycled.
		if(!TextUtils.isEmpty(dataList.get(position).getDakaStr())){
			holder.gv_time.setVisibility(View.VISIBLE);
			List<Object> list=ChangeUtils.StringToList(dataList.get(position).getDakaStr());
			timeAdapter = new ItemTimeAdapter(
					mContext,list);
			holder.gv_time.setAdapter(timeAdapter);
			timeAdapter.notifyDataSetChanged();
		}else{
			// Must be set explicitly; a recycled view could otherwise still show the grid of an
			// earlier item.
			holder.gv_time.setVisibility(View.GONE);
		}
		holder.tv_real_name.setText(dataList.get(position).getRealName());
		// content1 goes into tv_error and content2 into tv_content2. Each view is hidden when its
		// text is null or empty, for the same reuse reason as the grid.
		if (!TextUtils.isEmpty(dataList.get(position).getContent1())) {

			holder.tv_error
					.setVisibility(View.VISIBLE);
			holder.tv_error.setText(
					dataList.get(position).getContent1());
		} else {

			holder.tv_error.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(dataList.get(position).getContent2())) {

			holder.tv_content2
					.setVisibility(View.VISIBLE);
			holder.tv_content2.setText(
					dataList.get(position).getContent2());
		} else {

			holder.tv_content2.setVisibility(View.GONE);
		}

		return convertView;
	}

	class ViewHolder {

		private TextView tv_real_name;
		private MyGridView gv_time;
		private TextView tv_error;
		private TextView tv_content2;

		public ViewHolder(View convertView, int position) {
			tv_real_name = (TextView) convertView.findViewById(R.id.tv_real_name);
			gv_time = (MyGridView) convertView.findViewById(R.id.gv_time);
			tv_error = (TextView) convertView.findViewById(R.id.tv_error);
			tv_content2 = (TextView) convertView.findViewById(R.id.tv_content2);
			tv_real_name.setTag(position);
		}
	}
}
