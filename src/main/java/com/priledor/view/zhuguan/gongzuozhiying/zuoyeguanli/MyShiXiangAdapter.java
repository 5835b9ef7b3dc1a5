/*
 * Binds NameItems to rows of a name and a tick icon driven by each item's choose flag. It is the
 * base for the other matter lists, which inherit getView untouched, so a change here alters all of
 * them. The adapter only reads choose; after a flag changes, notifyDataSetChanged redraws the
 * ticks.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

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
 * @description 我的事项：每行事项名称和勾选图标，choose 为 true 的一行打勾
 *
 */
public class MyShiXiangAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameItem> nameItem;

	public MyShiXiangAdapter(Context mContext, List<NameItem> nameItem) {
		this.mContext = mContext;
		this.nameItem = nameItem;
	}

	@Override
	public int getCount() {
		return nameItem.size();
	}

	@Override
	public Object getItem(int position) {
		return nameItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_name;
		ImageView img_choose;
	}

	public View getView(int position, View convert, ViewGroup parent) {
		final ViewHolder viewHolder;
		final NameItem bean = nameItem.get(position);
		if (convert == null) {
			convert = LayoutInflater.from(mContext).inflate(R.layout.group_a_shixiang_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convert.findViewById(R.id.tv_name);
			viewHolder.img_choose = (ImageView) convert.findViewById(R.id.img_choose);
			convert.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convert.getTag();
		}
		viewHolder.tv_name.setText(bean.getName());
		// Both branches set the icon so a recycled row never keeps an old tick.
		if (bean.isChoose()) {
			viewHolder.img_choose.setImageResource(R.drawable.xz);
		} else {
			viewHolder.img_choose.setImageResource(R.drawable.wxz);
		}
		return convert;
	}
}
