/*
 * Shows clock items as single text rows, coloured by each item's colorType. The adapter holds the
 * caller's list by reference, and every bind reads the name and colour type fresh from the item.
 */
package com.priledor.view.daka;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ClockItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 打卡页的打卡项、签到项列表：一行一个名称。colorType 1 为可打卡（蓝色），2 为不可用（灰色），其他为普通。
 */
public class ClockDialogAdapter extends BaseAdapter {

	private Context mContext;
	private List<ClockItem> list;

	public ClockDialogAdapter(Context mContext, List<ClockItem> list) {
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
	public View getView(int position, View view, ViewGroup parent) {
		ClockItem bean = list.get(position);
		ViewHolder viewHolder;
		// Rows are inflated once and then reused through the ViewHolder tag, so every bind must
		// set both the text and the colour.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_clock_dialog, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tv_name.setText(bean.getName());
		// colorType 1 uses start_accent and 2 uses start_text_light; any other value, including 0,
		// falls back to start_text. Every branch sets a colour, so a reused row never keeps the
		// previous item's colour.
		if (bean.getColorType() == 1) {
			viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.start_accent));
		} else if (bean.getColorType() == 2) {
			viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.start_text_light));
		} else {
			viewHolder.tv_name.setTextColor(mContext.getResources().getColor(R.color.start_text));
		}
		return view;
	}

	class ViewHolder {
		private TextView tv_name;
	}
}
