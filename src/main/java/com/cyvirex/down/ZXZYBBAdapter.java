/*
 * Binds TotalItem records to down_zxzybb_item rows as three text fields: the riqi value, the name
 * and the content. The view ids from the sum layouts are reused for different data, so the id
 * names do not describe what each field shows. Rows are recycled through a ViewHolder stored in
 * the view tag.
 */
package com.cyvirex.down;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.TotalItem;
import com.jieguanyi.R;

import java.util.List;

public class ZXZYBBAdapter extends BaseAdapter {

	private List<TotalItem> baobeiList;
	private Context mContext;

	public ZXZYBBAdapter(Context mContext, List<TotalItem> baobeiList) {

		this.mContext = mContext;
		this.baobeiList = baobeiList;
	}

	@Override
	public int getCount() {

		return baobeiList.size();

	}

	@Override
	public Object getItem(int position) {

		return baobeiList.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final TotalItem baobeiItem = baobeiList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.down_zxzybb_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_sum1 = (TextView) convertView.findViewById(R.id.tv_sum1);
			holder.tv_sum3 = (TextView) convertView.findViewById(R.id.tv_sum3);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// tv_name shows getRiqi, tv_sum1 the name and tv_sum3 the content; if getName or
		// getContent returns null, the empty-string concatenation displays the text null.
		holder.tv_name.setText(baobeiItem.getRiqi());
		holder.tv_sum1.setText(baobeiItem.getName() + "");
		holder.tv_sum3.setText(baobeiItem.getContent() + "");

		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_sum1;
		private TextView tv_sum3;
	}

}
