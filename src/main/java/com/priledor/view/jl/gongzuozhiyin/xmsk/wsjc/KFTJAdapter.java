/*
 * Binds StatisticsList rows into a table with a name column and four count columns. The row whose
 * name is exactly "合计" gets the liebiaobiaoti background colour; every other row is white. getView
 * reuses rows through a ViewHolder kept in the view's tag. The adapter reads the list its owner
 * passes in, and the owner refills that list in place.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.StatisticsList;
import com.jieguanyi.R;

import java.util.List;

public class KFTJAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Same list object the owning activity clears and refills, so notifyDataSetChanged is enough
	 * to show new data.
	 */
	private List<StatisticsList> rankItems;

	public KFTJAdapter(Context mContext, List<StatisticsList> rankItems) {
		super();
		this.mContext = mContext;
		this.rankItems = rankItems;

	}

	@Override
	public int getCount() {
		return rankItems.size();
	}

	@Override
	public Object getItem(int position) {
		return rankItems.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final StatisticsList rankItem = rankItems.get(position);
		ViewHolder holder;
		LayoutInflater flater = LayoutInflater.from(mContext);
		// The holder caches the six looked-up views so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.kftj_item, null);
			holder = new ViewHolder();
			holder.rank_ly_item = (LinearLayout) convertView.findViewById(R.id.rank_ly_item);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sum1 = (TextView) convertView.findViewById(R.id.sum1);
			holder.sum2 = (TextView) convertView.findViewById(R.id.sum2);
			holder.sum3 = (TextView) convertView.findViewById(R.id.sum3);
			holder.sum4 = (TextView) convertView.findViewById(R.id.sum4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(rankItem.getName());
		// The view-to-getter mapping is not in numeric order: sum1 shows getSum4, sum2 shows
		// getSum1, sum3 shows getSum3, and sum4 shows getSum2. Changing either the layout columns
		// or these calls means keeping the two in step.
		holder.sum1.setText(""+rankItem.getSum4());
		holder.sum2.setText(""+rankItem.getSum1());
		holder.sum3.setText(""+rankItem.getSum3());
		holder.sum4.setText(""+rankItem.getSum2());
		// getName() must be non-null here, since equals is called on it.
		if(rankItem.getName().equals("合计")){
			// The colour is set in both branches because a recycled row otherwise keeps the
			// previous row's background.
			holder.rank_ly_item.setBackgroundColor(convertView.getResources().getColor(R.color.liebiaobiaoti));
		}else{
			holder.rank_ly_item.setBackgroundColor(convertView.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	class ViewHolder {
		private LinearLayout rank_ly_item;
		private TextView name;
		private TextView sum1;
		private TextView sum2;
		private TextView sum3;
		private TextView sum4;
	}
}
