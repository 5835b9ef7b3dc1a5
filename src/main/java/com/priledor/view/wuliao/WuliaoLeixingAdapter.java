/*
 * Fills the left-hand material category list with pop_list_item rows, each showing a NameItem's
 * name and styled by its isChoose() flag. Instead of a holder class, the row's single TextView is
 * stored directly as the view tag. The caller owns the selection: it sets the flags and notifies
 * the adapter.
 */
package com.priledor.view.wuliao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 物料类别列表（左侧），选中的类别（item.isChoose()）蓝字白底
 */
public class WuliaoLeixingAdapter extends BaseAdapter {

	private Context mContext;
	private List<NameItem> nameList;

	public WuliaoLeixingAdapter(Context mContext, List<NameItem> nameList) {
		this.mContext = mContext;
		this.nameList = nameList;
	}

	@Override
	public int getCount() {
		return nameList.size();
	}

	@Override
	public Object getItem(int position) {
		return nameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameItem item = nameList.get(position);
		TextView tv_view;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.pop_list_item, null);
			tv_view = (TextView) convertView.findViewById(R.id.tv_view);
			convertView.setTag(tv_view);
		} else {
			tv_view = (TextView) convertView.getTag();
		}
		tv_view.setText(item.getName());
		// Both branches set the text color and the row background, so a recycled row always
		// matches its current item's selected or unselected look.
		if (item.isChoose()) {
			tv_view.setTextColor(mContext.getResources().getColor(R.color.biaotilan));
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			tv_view.setTextColor(mContext.getResources().getColor(R.color.black1));
			convertView.setBackgroundColor(mContext.getResources().getColor(R.color.bg_gray));
		}
		return convertView;
	}
}
