package com.priledor.view.jiafangmanyidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.DeptList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 选择部门弹层中间一列：某区域下的部门，选中的部门（isChoose）标蓝并打勾
 */
public class MYDDeptAdapter extends BaseAdapter {
	private Context mContext;
	private List<DeptList> deptList;

	public MYDDeptAdapter(Context mContext, List<DeptList> deptList) {
		super();
		this.mContext = mContext;
		this.deptList = deptList;
	}

	@Override
	public int getCount() {
		return deptList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return deptList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final DeptList bean = deptList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myd_dept_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_dept = (TextView) convertView.findViewById(R.id.tv_dept);
			viewHolder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_dept.setText(bean.getName());
		if (bean.isChoose()) {
			viewHolder.img_choose.setVisibility(View.VISIBLE);
			viewHolder.tv_dept.setTextColor(convertView.getResources().getColor(R.color.biaotilan));
		} else {
			viewHolder.img_choose.setVisibility(View.GONE);
			viewHolder.tv_dept.setTextColor(convertView.getResources().getColor(R.color.black1));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_dept;
		private ImageView img_choose;
	}
}
