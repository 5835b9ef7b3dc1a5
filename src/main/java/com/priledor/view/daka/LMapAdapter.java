/*
 * Shows location candidates as an optional name, a detail address and a tick. The tick is visible
 * for the item whose choose flag is set; the adapter reads the flags from the caller's list on
 * every bind.
 */
package com.priledor.view.daka;

import android.content.Context;
import android.text.TextUtils;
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
 * 重新定位的地址列表：名称、详细地址，选中的一行打勾。
 */
public class LMapAdapter extends BaseAdapter {

	private Context mContext;
	private List<NameItem> list;

	public LMapAdapter(Context mContext, List<NameItem> list) {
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
		NameItem bean = list.get(position);
		ViewHolder viewHolder;
		// The row is inflated once and its three views are cached in the ViewHolder tag for reuse.
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(R.layout.item_lmap, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
			viewHolder.tv_address = (TextView) view.findViewById(R.id.tv_address);
			viewHolder.img_choose = (ImageView) view.findViewById(R.id.img_choose);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// 名称为空时只显示详细地址
		if (TextUtils.isEmpty(bean.getName())) {
			viewHolder.tv_name.setVisibility(View.GONE);
		} else {
			// Visibility is set back to VISIBLE explicitly, because a reused row may have had its
			// name hidden for an earlier item with no name.
			viewHolder.tv_name.setVisibility(View.VISIBLE);
			viewHolder.tv_name.setText(bean.getName());
		}
		viewHolder.tv_address.setText(bean.getDescriptions());
		// INVISIBLE rather than GONE keeps the tick's space reserved on every row, whether or not
		// it shows.
		viewHolder.img_choose.setVisibility(bean.isChoose() ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_address;
		private ImageView img_choose;
	}
}
