/*
 * Binds TotalItem records to down_tousu_item rows in the same way as JianchaAdapter, but shows
 * only the name, the first and third sums and the average string; the second sum is not displayed.
 * The row id equals the position, and each recycled row carries its ViewHolder as a tag.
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

public class TousuAdapter extends BaseAdapter {

	private List<TotalItem> tousuList;
	private Context mContext;

	public TousuAdapter(Context mContext, List<TotalItem> tousuList) {

		this.mContext = mContext;
		this.tousuList = tousuList;
	}

	@Override
	public int getCount() {

		return tousuList.size();

	}

	@Override
	public Object getItem(int position) {

		return tousuList.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final TotalItem tousuItem = tousuList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		ViewHolder holder;
		// The holder has fields only for the views looked up here, so the layout needs the
		// tv_name, tv_sum1, tv_sum3 and tv_avgStr ids; a missing id leaves a null field that fails
		// at the setText calls below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.down_tousu_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_sum1 = (TextView) convertView.findViewById(R.id.tv_sum1);
			holder.tv_sum3 = (TextView) convertView.findViewById(R.id.tv_sum3);
			holder.tv_avgStr = (TextView) convertView.findViewById(R.id.tv_avgStr);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(tousuItem.getName());
		// The sums are concatenated with an empty string so setText receives text rather than a
		// number.
		holder.tv_sum1.setText(tousuItem.getSum1() + "");
		holder.tv_sum3.setText(tousuItem.getSum3() + "");
		holder.tv_avgStr.setText(tousuItem.getAvgStr());

		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_sum1;
		private TextView tv_sum3;
		private TextView tv_avgStr;
	}

}
