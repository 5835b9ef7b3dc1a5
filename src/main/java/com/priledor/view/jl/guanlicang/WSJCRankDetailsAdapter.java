/*
 * Renders each RankItem of the list given by its owner as a rank_wsjc_item row showing name, a
 * count1/count2 pair, count3, prop as a percentage, and rank. It reads that list on every call, so
 * the owner changes rows by editing the list and calling notifyDataSetChanged.
 */
package com.priledor.view.jl.guanlicang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

public class WSJCRankDetailsAdapter extends BaseAdapter {
	private List<RankItem> ranklist;
	private Context mContext;

	public WSJCRankDetailsAdapter(Context context, List<RankItem> ranklist) {

		this.mContext = context;
		this.ranklist = ranklist;
	}

	public int getCount() {
		return ranklist.size();
	}

	public Object getItem(int position) {
		return ranklist.get(position);
	}

	/**
	 * Positions serve as ids, so an id points to a different item once the list is refilled.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		RankItem item = ranklist.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		// A row's views are looked up only when it is first inflated; recycled rows reuse the
		// ViewHolder stored as their tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.rank_wsjc_item, null);
			holder = new ViewHolder();
			holder.name = ((TextView) convertView
					.findViewById(R.id.name));
			holder.count1_2 = ((TextView) convertView
					.findViewById(R.id.count1_2));
			holder.count3 = ((TextView) convertView.findViewById(R.id.count3));
			holder.prop = ((TextView) convertView.findViewById(R.id.prop));
			holder.rank = ((TextView) convertView.findViewById(R.id.rank));
			holder.img = ((ImageView) convertView.findViewById(R.id.img));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(item.getName());
		// For example, counts 3 and 10 show as 3/10, and a prop of 25 shows as 25%.
		holder.count1_2.setText(item.getCount1() + "/" + item.getCount2());
		holder.count3.setText("" + item.getCount3());
		holder.prop.setText(item.getProp() + "%");
		holder.rank.setText(item.getRank() + "");
		// The image is hidden on every bind, recycled rows included.
		holder.img.setVisibility(View.GONE);

		return convertView;
	}

	class ViewHolder {
		private TextView name;
		private TextView count1_2;
		private TextView count3;
		private TextView prop;
		private TextView rank;
		private ImageView img;
	}
}
