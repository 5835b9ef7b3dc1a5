/*
 * Draws department rows of a name and a tick, and leaves subclasses to say where an item's name
 * and chosen flag come from. getView calls the two abstract accessors on every bind and styles the
 * row from their results. The list is held by reference, so flags changed by the caller take
 * effect when rows are next bound.
 */
package com.priledor.view.jiafangmanyidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.List;

/**
 * 选择部门弹层的部门列表（myd_dept_listview）：选中的部门（isChoose）标蓝并打勾。
 * 子类只说明条目的名称和是否选中从哪里取。
 */
public abstract class MYDDeptBaseAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> list;

	public MYDDeptBaseAdapter(Context mContext, List<T> list) {
		super();
		this.mContext = mContext;
		this.list = list;
	}

	/**
	 * Called on every bind, and the returned text is set on the row directly.
	 */
	protected abstract String getName(T bean);

	protected abstract boolean isChoose(T bean);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final T bean = list.get(position);
		ViewHolder viewHolder;
		// The row is inflated once and its name and tick views are cached in the ViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myd_dept_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_dept = (TextView) convertView.findViewById(R.id.tv_dept);
			viewHolder.img_choose = (ImageView) convertView.findViewById(R.id.img_choose);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_dept.setText(getName(bean));
		// Both branches set the tick's visibility and the text colour, so a reused row always
		// matches its current item. Chosen rows show the tick with biaotilan text; other rows hide
		// the tick with GONE and use black1.
		if (isChoose(bean)) {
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
