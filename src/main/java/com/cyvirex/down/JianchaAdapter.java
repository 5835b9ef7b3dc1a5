/*
 * Binds a list of TotalItem records to down_jiancha_item rows, each showing a name, three sums and
 * a ready-made average string. Count, item and id come straight from the list, with the position
 * doubling as the row id. Rows are recycled through a ViewHolder kept in each view's tag.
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

public class JianchaAdapter extends BaseAdapter {

	private List<TotalItem> jianchaList;
	private Context mContext;

	public JianchaAdapter(Context mContext, List<TotalItem> jianchaList) {

		this.mContext = mContext;
		this.jianchaList = jianchaList;
	}

	@Override
	public int getCount() {

		return jianchaList.size();

	}

	@Override
	public Object getItem(int position) {

		return jianchaList.get(position);

	}

	@Override
	public long getItemId(int position) {

		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final TotalItem jianchaItem = jianchaList.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		ViewHolder holder;
		// A row and holder are built only when nothing is recycled; inflating with a null parent
		// means the row root's XML layout parameters are not resolved against the list.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.down_jiancha_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_sum1 = (TextView) convertView.findViewById(R.id.tv_sum1);
			holder.tv_sum2 = (TextView) convertView.findViewById(R.id.tv_sum2);
			holder.tv_sum3 = (TextView) convertView.findViewById(R.id.tv_sum3);
			holder.tv_avgStr = (TextView) convertView.findViewById(R.id.tv_avgStr);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_name.setText(jianchaItem.getName());
		// Appending an empty string hands setText text; if getSum1 returns an int, passing it bare
		// would pick the overload that treats the number as a string resource id.
		holder.tv_sum1.setText(jianchaItem.getSum1() + "");
		holder.tv_sum2.setText(jianchaItem.getSum2() + "");
		holder.tv_sum3.setText(jianchaItem.getSum3() + "");
		holder.tv_avgStr.setText(jianchaItem.getAvgStr());

		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_sum1;
		private TextView tv_sum2;
		private TextView tv_sum3;
		private TextView tv_avgStr;
	}

}
