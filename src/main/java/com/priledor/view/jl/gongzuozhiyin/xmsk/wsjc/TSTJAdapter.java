/*
 * Binds StatisticsList rows into a table with a name, a combined "sum1/sum2" column and a sum3
 * column. The row named exactly "合计" gets the liebiaobiaoti background, while others are white.
 * Row views are recycled through a ViewHolder stored in the tag. The list is shared with the
 * owning activity, which refills it in place.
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

public class TSTJAdapter extends BaseAdapter {
	private Context mContext;
	private List<StatisticsList> rankItems;

	public TSTJAdapter(Context mContext, List<StatisticsList> rankItems) {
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
		// The holder stores the four views the first time a row is inflated; reused rows read them
		// from the tag.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.tstj_item, null);
			holder = new ViewHolder();
			holder.rank_ly_item = (LinearLayout) convertView.findViewById(R.id.rank_ly_item);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sum1_2 = (TextView) convertView.findViewById(R.id.sum1_2);
			holder.sum3 = (TextView) convertView.findViewById(R.id.sum3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(rankItem.getName());
		// Two counts share one cell. A sum1 of 5 and a sum2 of 8 show as "5/8".
		holder.sum1_2.setText(rankItem.getSum1()+"/"+rankItem.getSum2());
		holder.sum3.setText(""+rankItem.getSum3());
		// getName() must not be null here. Both branches set a colour so recycled rows drop a
		// previous highlight.
		if(rankItem.getName().equals("合计")){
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
		private TextView sum1_2;
		private TextView sum3;
	}
}
