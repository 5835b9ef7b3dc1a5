/*
 * Adapter for the rows of the inner department list: each DeptList row shows its name and an
 * HTML-styled count from getJdAllSum after the "未评：" label. A zero count is drawn in grey
 * (#333333) and any other value in red (#ff0000). A ViewHolder keeps each row's views, so a
 * recycled row only has its text replaced.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.control.diy.HorizontalProgressBarWithNumber;
import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

public class JLPFItemAdapter extends BaseAdapter {
	private Context mContext;
	private List<DeptList> nameLists;

	public JLPFItemAdapter(Context mContext, List<DeptList> nameLists) {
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
		return position;
	}

	/**
	 * A recycled convertView is reused through its tag, and only a new row is inflated and looked
	 * up.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DeptList newNameItem = nameLists.get(position);
		ViewHolder holder;

		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_jl_ts, null);
			holder = new ViewHolder();
			holder.check_dept_name = (TextView) convertView.findViewById(R.id.check_dept_name);
			holder.check_dept_name1 = (TextView) convertView.findViewById(R.id.check_dept_name1);
			holder.progress = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.progress);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.check_dept_name.setText(newNameItem.getName());
	
		// For example, a count of 0 renders as a grey 0 and a count of 5 as a red 5; only the
		// colour differs.
		if(newNameItem.getJdAllSum() == 0) {
			holder.check_dept_name1.setText(Html.fromHtml("未评："
					+ "<font color='#333333'>"+newNameItem.getJdAllSum()+"</font>"));
		} else {
			holder.check_dept_name1.setText(Html.fromHtml("未评："
					+ "<font color='#ff0000'>"+newNameItem.getJdAllSum()+"</font>"));
		}

		return convertView;
	}
	/**
	 * Caches the row's views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		private TextView check_dept_name,check_dept_name1;
		private HorizontalProgressBarWithNumber progress;
		private ImageView img;
	}
}
