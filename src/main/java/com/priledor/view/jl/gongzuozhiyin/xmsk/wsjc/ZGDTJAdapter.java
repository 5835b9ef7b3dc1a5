/*
 * Binds StatisticsList rows into a table showing a name, sum1, sum2, sum3, a combined "sum4/sum5"
 * cell and sum6. The row named exactly "合计" gets the liebiaobiaoti background, while all others
 * are white. Rows are recycled through a ViewHolder kept in the view tag. The list is shared with
 * the owning activity, which clears and refills it before calling notifyDataSetChanged.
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

public class ZGDTJAdapter extends BaseAdapter {
	private Context mContext;
	private List<StatisticsList> rankItems;

	public ZGDTJAdapter(Context mContext, List<StatisticsList> rankItems) {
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
		// The seven looked-up views are cached once per inflated row and fetched from the tag on
		// reuse.
		if (convertView == null) {
			convertView = flater.inflate(R.layout.zgdtj_item, null);
			holder = new ViewHolder();
			holder.rank_ly_item = (LinearLayout) convertView.findViewById(R.id.rank_ly_item);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.sum1 = (TextView) convertView.findViewById(R.id.sum1);
			holder.sum3 = (TextView) convertView.findViewById(R.id.sum3);
			holder.sum2 = (TextView) convertView.findViewById(R.id.sum2);
			holder.sum4_5 = (TextView) convertView.findViewById(R.id.sum4_5);
			holder.sum6 = (TextView) convertView.findViewById(R.id.sum6);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every cell is rewritten on each bind, because recycled rows still hold the previous
		// row's text.
		holder.name.setText(rankItem.getName());
		holder.sum1.setText(""+rankItem.getSum1());
		holder.sum3.setText(""+rankItem.getSum3());
		holder.sum2.setText(""+rankItem.getSum2());
		// Two counts share one cell. A sum4 of 2 and a sum5 of 7 show as "2/7".
		holder.sum4_5.setText(rankItem.getSum4()+"/"+rankItem.getSum5());
		holder.sum6.setText(""+rankItem.getSum6());
		// getName() must be non-null. The background is set in both branches so a reused row does
		// not keep the previous highlight.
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
		private TextView sum1;
		private TextView sum2;
		private TextView sum3;
		private TextView sum4_5;
		private TextView sum6;
	}
}
