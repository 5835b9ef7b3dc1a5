package com.priledor.view.jiafangmanyidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 选择部门弹层的搜索结果：按关键字找到的部门，选中的部门（isChoose）标蓝并打勾
 */
public class MYDDeptSAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameItem> searchList;

	public MYDDeptSAdapter(Context mContext, List<NameItem> searchList) {
		super();
		this.mContext = mContext;
		this.searchList = searchList;
	}

	@Override
	public int getCount() {
		return searchList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return searchList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final NameItem bean = searchList.get(position);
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
