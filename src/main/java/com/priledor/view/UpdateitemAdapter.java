/*
 * Shows a list of UpgradeInfoItem entries, one row each, using the update_item layout. Rows are
 * reused: the first time a row is built, its views are looked up once and kept in a ViewHolder
 * stored as the row's tag. Later calls read that holder back and only rebind the text and the
 * visibility of the worth section.
 */
package com.priledor.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.UpgradeInfoItem;
import com.jieguanyi.R;

import java.util.List;

public class UpdateitemAdapter extends BaseAdapter {

	private List<UpgradeInfoItem> menuList1;
	private Context mContext;

	/**
	 * The list is kept by reference, so getCount and getView always read its current contents.
	 */
	public UpdateitemAdapter(Context mContext, List<UpgradeInfoItem> menuList1) {
		this.mContext = mContext;
		this.menuList1 = menuList1;
	}

	@Override
	public int getCount() {
		return menuList1.size();
	}

	@Override
	public Object getItem(int position) {
		return menuList1.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final UpgradeInfoItem item = menuList1.get(position);

		LayoutInflater viewInflater = LayoutInflater.from(mContext);
		ViewHolder holder = null;

		// A null convertView means no row is free for reuse, so a new row is inflated and its
		// holder attached. Otherwise the holder stored in the recycled row's tag is used.
		if (convertView == null) {
			convertView = viewInflater.inflate(R.layout.update_item, null);
			holder = new ViewHolder();
			holder.update_tv_name = (TextView) convertView.findViewById(R.id.update_tv_name);
			holder.update_tv_description = (TextView) convertView.findViewById(R.id.update_tv_description);
			holder.update_ly_worth = (LinearLayout) convertView.findViewById(R.id.update_ly_worth);
			holder.update_tv_worth = (TextView) convertView.findViewById(R.id.update_tv_worth);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// For example, numStr "1" and name "Login" display as "1  Login", with two spaces between
		// them.
		holder.update_tv_name.setText(item.getNumStr() + "  " + item.getName());
		holder.update_tv_description.setText(item.getDescriptions());
		holder.update_tv_worth.setText(item.getWorth());
		// Visibility is set in both branches because a recycled row may still carry the state of
		// the item it showed before.
		if (item.getWorthIsShow() == 1) {
			holder.update_ly_worth.setVisibility(View.VISIBLE);
		} else {
			holder.update_ly_worth.setVisibility(View.GONE);
		}
		return convertView;
	}

	class ViewHolder {
		TextView update_tv_name;
		TextView update_tv_description;
		LinearLayout update_ly_worth;
		TextView update_tv_worth;
	}

}
